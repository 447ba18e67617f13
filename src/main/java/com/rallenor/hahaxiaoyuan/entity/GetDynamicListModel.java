/*
 * Turns one feed entry received as JSON into a serializable object graph. The top-level parse
 * copies the scalar fields, then builds the user, address, like and comment beans, and last reads
 * dyn_data, whose shape depends on dyn_type. For types 2 and 21, dyn_data is an array whose
 * elements go into the dyn_data list. For type 6 it is a whole nested entry, parsed by
 * GetDynamicModel.parse6. For the other handled types it is a single object stored in dynDataBean.
 * DynDataBean.parse5 reads dyn_type from its enclosing instance, so dyn_type must be set before
 * any DynDataBean is parsed. GetDynamicModel repeats this layout with its own nested bean classes.
 */
package com.rallenor.hahaxiaoyuan.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetDynamicListModel implements Serializable {
    /**
     * cid is read only by the top-level parse; GetDynamicModel has no such field.
     */
    public String     cid;
    public String     id;
    public String     dyn_auther_id;
    public String     dyn_auther_type;
    public String     top_pid;
    /**
     * Chooses which dyn_data layout parse reads and which keys DynDataBean.parse5 copies; parse
     * handles 1 to 6 and 21 to 25, and any other value leaves dyn_data empty and dynDataBean null.
     */
    public String     dyn_type;
    public String     dyn_time;
    public UserDataBean   user_data;
    public GroupDataBean  group_data;
    public String   dyn_text;
    /**
     * Filled only for dyn_type 2 and 21, one bean per JSON object in the dyn_data array; it is
     * never cleared, so calling parse again on the same instance appends to the earlier entries.
     */
    public List<DynDataBean>     dyn_data=new ArrayList<>();
    /**
     * The counters and the open_ and is_ flags below are kept as the ints received, each 0 when
     * its key is missing or not numeric.
     */
    public int      common_friend_count;
    public int      count_look;
    public int      count_like;
    public int      count_comment;
    public int      count_forward;
    public int      open_forward;
    public int      is_like;
    public int      open_comment;
    public int      is_collection;
    public int      is_delete;
    public AddressBean    address;
    public List<LikeListBean>     like_list = new ArrayList<>();
    public List<CommentListBean>  comment_list = new ArrayList<>();
    /**
     * Holds dyn_data when it arrives as a single object (types 1, 3, 4, 5 and 22 to 25); it stays
     * null for other types or when dyn_data is not a JSON object.
     */
    public DynDataBean dynDataBean;
    /**
     * Set only for dyn_type 6, where dyn_data carries a complete nested entry with its own
     * dyn_type and payload.
     */
    public GetDynamicModel getDynamicModel;
    /**
     * Read with optString without a default, which still yields an empty string when the key is
     * absent, the same as the share_ fields below.
     */
    public String dyn_face;
    public String dyn_name;
    /**
     * isExpand and isPlay are never set by parse, so they start false and change only when callers
     * set them.
     */
    public boolean isExpand;
    public String share_title;
    public String share_url;
    public String share_img;
    public String share_intro;
    private boolean isPlay;

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    /**
     * Non-static inner class, so each instance is bound to the GetDynamicListModel that created
     * it, reads that model's dyn_type in parse5, and is serialized together with it.
     */
    public class DynDataBean implements Serializable{
        public String text;
        public String source_name;
        public String min_img;
        public String source_img;
        public String width;
        public String height;
        public String voice_source_name;
        public String time;
        public String url;
        public String img;
        public String img_source_name;
        public String title;
        public String article_id;
        public ArticleCoverBean articleCoverBean;
        public String article_type;
        public String open_comment;
        public String notice_id;
        public String count_id;

        /**
         * Copies only the keys that belong to the enclosing model's dyn_type and leaves every
         * other field null. A null argument, or a type with no branch such as 6, leaves the bean
         * empty. For type 2, an object with source_name a and width 640 gives source_name a, width
         * 640, and empty strings for min_img and height.
         */
        public void parse5(JSONObject jsonObject){
            if(jsonObject!=null){
              if("1".equals(dyn_type)){
                  text=jsonObject.optString("text","");
              }else if("2".equals(dyn_type)){
                  // Types 2 and 21 read the same four keys; width and height stay strings here,
                  // unlike the int sizes in ArticleCoverBean.
                  source_name=jsonObject.optString("source_name","");
                  min_img=jsonObject.optString("min_img","");
                  width=jsonObject.optString("width","");
                  height=jsonObject.optString("height","");
              }else if("3".equals(dyn_type)){
                  voice_source_name=jsonObject.optString("voice_source_name","");
                  img_source_name=jsonObject.optString("img_source_name","");
                  min_img=jsonObject.optString("min_img","");
                  width=jsonObject.optString("width","");
                  height=jsonObject.optString("height","");
                  time=jsonObject.optString("time","");
              }else if("4".equals(dyn_type)){
                  source_name=jsonObject.optString("source_name","");
                  source_img=jsonObject.optString("source_img","");
                  min_img=jsonObject.optString("min_img","");
                  // Type 4 reads time without a default, but optString still returns an empty
                  // string when the key is missing.
                  time=jsonObject.optString("time");
              }else if("5".equals(dyn_type)){
                  // Type 5 is the only branch that fills url and img.
                  url=jsonObject.optString("url","");
                  img=jsonObject.optString("img","");
                  title=jsonObject.optString("title","");
              }else if("21".equals(dyn_type)){
                  source_name=jsonObject.optString("source_name","");
                  min_img=jsonObject.optString("min_img","");
                  width=jsonObject.optString("width","");
                  height=jsonObject.optString("height","");
              }else if("22".equals(dyn_type)){
                  title=jsonObject.optString("title","");
                  article_id=jsonObject.optString("article_id","");
                  article_type=jsonObject.optString("article_type","");
                  open_comment=jsonObject.optString("open_comment","");
                  // Types 22 and 23 read identical keys; articleCoverBean stays null when
                  // article_cover is missing or is not a JSON object.
                  JSONObject coverObject = jsonObject.optJSONObject("article_cover");
                  if(coverObject!=null){
                      articleCoverBean=new ArticleCoverBean();
                      articleCoverBean.parse12(coverObject);
                  }
              }else if("23".equals(dyn_type)){
                  title=jsonObject.optString("title","");
                  article_id=jsonObject.optString("article_id","");
                  article_type=jsonObject.optString("article_type","");
                  open_comment=jsonObject.optString("open_comment","");
                  JSONObject coverObject = jsonObject.optJSONObject("article_cover");
                  if(coverObject!=null){
                      articleCoverBean=new ArticleCoverBean();
                      articleCoverBean.parse12(coverObject);
                  }
              }else if("24".equals(dyn_type)){
                  title=jsonObject.optString("title","");
                  notice_id=jsonObject.optString("notice_id","");
                  // Types 24 and 25 take their cover from notice_cover or count_cover, but store
                  // it in the same articleCoverBean field that article covers use.
                  JSONObject coverObject = jsonObject.optJSONObject("notice_cover");
                  if(coverObject!=null){
                      articleCoverBean=new ArticleCoverBean();
                      articleCoverBean.parse12(coverObject);
                  }
              }else if("25".equals(dyn_type)){
                  title=jsonObject.optString("title","");
                  count_id=jsonObject.optString("count_id","");
                  JSONObject coverObject = jsonObject.optJSONObject("count_cover");
                  if(coverObject!=null){
                      articleCoverBean=new ArticleCoverBean();
                      articleCoverBean.parse12(coverObject);
                  }
              }
            }
        }

        /**
         * Cover image data shared by types 22 to 25; its width and height are ints, while
         * DynDataBean keeps its own sizes as strings.
         */
        public class ArticleCoverBean implements Serializable{
            public String source_name;
            public int width;
            public int height;

            /**
             * optInt without a default gives 0 when width or height is missing or not numeric; a
             * numeric string such as 320 is converted to 320.
             */
            public void parse12(JSONObject jsonObject){
                if(jsonObject!=null){
                    source_name=jsonObject.optString("source_name","");
                    width=jsonObject.optInt("width");
                    height=jsonObject.optInt("height");
                }
            }
        }
    }

    /**
     * Fills id, title and img, each an empty string when its key is absent; a null argument leaves
     * all three null.
     */
    public class GroupDataBean implements Serializable {
       public String id;
       public String  title;
       public String   img;

        public void parse(JSONObject jsonObject){
           if(jsonObject!=null){
               id=jsonObject.optString("id","");
               title=jsonObject.optString("title","");
               img=jsonObject.optString("img","");
           }
        }

    }

    /**
     * lat and lon are kept as the strings received and are not converted to numbers.
     */
    public class AddressBean implements Serializable{
       public String     text;
        public String   lat;
        public String   lon;

        public void parse2(JSONObject jsonObject){
            if(jsonObject!=null){
                text=jsonObject.optString("text","");
                lat=jsonObject.optString("lat","");
                lon=jsonObject.optString("lon","");
            }
        }
    }

    /**
     * A static nested class, unlike DynDataBean, so it holds no reference to the enclosing model;
     * user_id is 0 when missing or not numeric.
     */
    public static class LikeListBean implements Serializable{
        public int user_id;
        public String   user_realname;

        public void parse3(JSONObject jsonObject){
            if(jsonObject!=null){
                user_id=jsonObject.optInt("user_id",0);
                user_realname=jsonObject.optString("user_realname","");
            }
        }
    }

    /**
     * reply_user_id becomes 0 and reply_user_realname an empty string when those keys are absent.
     */
    public static class CommentListBean implements Serializable{
        public int user_id;
       public  String  user_realname;
       public int   reply_user_id;
       public String   reply_user_realname;
       public String   comment_text;

        public void parse4(JSONObject jsonObject){
            if(jsonObject!=null){
                user_id=jsonObject.optInt("user_id",0);
                user_realname=jsonObject.optString("user_realname","");
                reply_user_id=jsonObject.optInt("reply_user_id",0);
                reply_user_realname=jsonObject.optString("reply_user_realname","");
                comment_text=jsonObject.optString("comment_text","");
            }
        }
    }

    /**
     * User summary for the top-level entry; unlike GetDynamicModel's own UserDataBean, it also
     * keeps id.
     */
    public class UserDataBean implements Serializable{
       public String realname;
       public String id;
       public String   user_face;

        public void parse1(JSONObject jsonObject){
            if(jsonObject!=null){
                realname=jsonObject.optString("realname","");
                id=jsonObject.optString("id","");
                user_face=jsonObject.optString("user_face","");
            }
        }
    }

    /**
     * Static model for the entry embedded in a type 6 dynamic. It declares its own UserDataBean,
     * GroupDataBean, AddressBean and DynDataBean, which shadow the outer classes of the same names
     * inside this class, so its beans read this model's dyn_type. It has no cid, like, comment,
     * share or flag fields.
     */
    public static  class GetDynamicModel implements Serializable{
        public String     id;
        public String     dyn_auther_id;
        public String     dyn_auther_type;
        public String     top_pid;
        public String     dyn_type;
        public String     dyn_time;
        public UserDataBean user_data;
        public GroupDataBean  group_data;
        public String   dyn_text;
        public List<DynDataBean> dyn_data=new ArrayList<>();
        public int      common_friend_count;
        public int      count_look;
        public int      count_like;
        public int      count_comment;
        public int      count_forward;
        public AddressBean    address;
        public DynDataBean dynDataBean;
        public String dyn_face;
        public String dyn_name;
        public boolean isExpand;
        public boolean isPlay;

        /**
         * Follows the same order as the outer parse: scalars first, then user_data and address,
         * then dyn_data by dyn_type. It handles 1 to 5 and 21 to 25 but not 6, so a nested entry
         * of type 6 goes no deeper.
         */
        public void parse6(JSONObject jsonObject){
            if(jsonObject!=null){
                id=jsonObject.optString("id","");
                dyn_auther_type=jsonObject.optString("dyn_auther_type","");
                dyn_auther_id=jsonObject.optString("dyn_auther_id","");
                top_pid=jsonObject.optString("top_pid","");
                // Must be assigned before the dyn_data branch below, because each nested
                // DynDataBean reads this field through its enclosing instance in parse5.
                dyn_type=jsonObject.optString("dyn_type","");
                dyn_time=jsonObject.optString("dyn_time","");
                dyn_text=jsonObject.optString("dyn_text","");
                common_friend_count=jsonObject.optInt("common_friend_count",0);
                count_look=jsonObject.optInt("count_look",0);
                count_like=jsonObject.optInt("count_like",0);
                count_comment=jsonObject.optInt("count_comment",0);
                count_forward=jsonObject.optInt("count_forward",0);
                dyn_face=jsonObject.optString("dyn_face");
                dyn_name=jsonObject.optString("dyn_name");
            }

          // Builds this class's own UserDataBean, which keeps realname and user_face but has no
          // id.
          JSONObject userDataObject= jsonObject.optJSONObject("user_data");
                if(userDataObject!=null){
                    user_data=new UserDataBean();
                    user_data.parse1(userDataObject);
                }

            // Uses GetDynamicModel's own AddressBean, which reads the same text, lat and lon keys
            // as the outer one.
            JSONObject addressObject= jsonObject.optJSONObject("address");
            if(addressObject!=null){
                address=new AddressBean();
                address.parse2(addressObject);
            }


            // Single-object types store dyn_data in dynDataBean; it stays null when dyn_data is
            // missing or is not a JSON object.
            if("1".equals(dyn_type)){
                JSONObject dynDataObject = jsonObject.optJSONObject("dyn_data");
                if(dynDataObject!=null){
                    dynDataBean=new DynDataBean();
                    dynDataBean.parse5(dynDataObject);
                }
            }else if("2".equals(dyn_type)){
                // Type 2 parses each array element into a local bean added to dyn_data, so
                // dynDataBean stays null for this type.
                JSONArray dynDataArray = jsonObject.optJSONArray("dyn_data");
                if(dynDataArray!=null){
                    for(int i=0;i<dynDataArray.length();i++){
                        JSONObject dynDataObject = dynDataArray.optJSONObject(i);
                        if(dynDataObject!=null){
                            DynDataBean dynDataBean=new DynDataBean();
                            dynDataBean.parse5(dynDataObject);
                            dyn_data.add(dynDataBean);
                        }
                    }
                }
            }else if("3".equals(dyn_type)){
                JSONObject dynDataObject = jsonObject.optJSONObject("dyn_data");
                if(dynDataObject!=null){
                    dynDataBean=new DynDataBean();
                    dynDataBean.parse5(dynDataObject);
                }
              }else if("4".equals(dyn_type)){
                JSONObject dynDataObject = jsonObject.optJSONObject("dyn_data");
                if(dynDataObject!=null){
                    dynDataBean=new DynDataBean();
                    dynDataBean.parse5(dynDataObject);
                }
             }else if("5".equals(dyn_type)){
                JSONObject dynDataObject = jsonObject.optJSONObject("dyn_data");
                if(dynDataObject!=null){
                    dynDataBean=new DynDataBean();
                    dynDataBean.parse5(dynDataObject);
                }
             }else if("21".equals(dyn_type)){
                JSONArray dynDataArray = jsonObject.optJSONArray("dyn_data");
                if(dynDataArray!=null){
                    for(int i=0;i<dynDataArray.length();i++){
                        JSONObject dynDataObject = dynDataArray.optJSONObject(i);
                        if(dynDataObject!=null){
                            dynDataBean=new DynDataBean();
                            dynDataBean.parse5(dynDataObject);
                            dyn_data.add(dynDataBean);
                        }
                    }
                }
             }else if("22".equals(dyn_type)){
                JSONObject dynDataObject = jsonObject.optJSONObject("dyn_data");
                if(dynDataObject!=null){
                    dynDataBean=new DynDataBean();
                    dynDataBean.parse5(dynDataObject);
                }
            }else if("23".equals(dyn_type)){
                JSONObject dynDataObject = jsonObject.optJSONObject("dyn_data");
                if(dynDataObject!=null){
                    dynDataBean=new DynDataBean();
                    dynDataBean.parse5(dynDataObject);
                }
            }else if("24".equals(dyn_type)){
                JSONObject dynDataObject = jsonObject.optJSONObject("dyn_data");
                if(dynDataObject!=null){
                    dynDataBean=new DynDataBean();
                    dynDataBean.parse5(dynDataObject);
                }
            }else if("25".equals(dyn_type)){
                JSONObject dynDataObject = jsonObject.optJSONObject("dyn_data");
                if(dynDataObject!=null){
                    dynDataBean=new DynDataBean();
                    dynDataBean.parse5(dynDataObject);
                }
            }
        }

        /**
         * Inside GetDynamicModel, the name UserDataBean refers to this class; it reads realname
         * and user_face only.
         */
        public class UserDataBean implements Serializable{
            public String realname;
            public String   user_face;

            public void parse1(JSONObject jsonObject){
                if(jsonObject!=null){
                    realname=jsonObject.optString("realname","");
                    user_face=jsonObject.optString("user_face","");
                }
            }
        }
        public class GroupDataBean implements Serializable {
            public String id;
            public String  title;
            public String   img;

            public void parse(JSONObject jsonObject){
                if(jsonObject!=null){
                    id=jsonObject.optString("id","");
                    title=jsonObject.optString("title","");
                    img=jsonObject.optString("img","");
                }
            }

        }

        public class AddressBean implements Serializable{
            public String     text;
            public String   lat;
            public String   lon;

            public void parse2(JSONObject jsonObject){
                if(jsonObject!=null){
                    text=jsonObject.optString("text","");
                    lat=jsonObject.optString("lat","");
                    lon=jsonObject.optString("lon","");
                }
            }
        }

        /**
         * Inner to GetDynamicModel, so parse5 here reads GetDynamicModel.dyn_type, not the
         * top-level model's; its key mapping per type matches the outer DynDataBean.
         */
        public class DynDataBean implements Serializable{
            public String text;
            public String source_name;
            public String min_img;
            public String source_img;
            public String width;
            public String height;
            public String voice_source_name;
            public String time;
            public String url;
            public String img;
            public String img_source_name;
            public String title;
            public String article_id;
            public ArticleCoverBean articleCoverBean;
            public String article_type;
            public String open_comment;
            public String notice_id;
            public String count_id;

            /**
             * Uses the same branch table as the outer parse5: only keys for the enclosing dyn_type
             * are read, and an unmatched type or a null argument leaves every field null.
             */
            public void parse5(JSONObject jsonObject){
                if(jsonObject!=null){
                    if("1".equals(dyn_type)){
                        text=jsonObject.optString("text","");
                    }else if("2".equals(dyn_type)){
                        source_name=jsonObject.optString("source_name","");
                        min_img=jsonObject.optString("min_img","");
                        width=jsonObject.optString("width","");
                        height=jsonObject.optString("height","");
                    }else if("3".equals(dyn_type)){
                        voice_source_name=jsonObject.optString("voice_source_name","");
                        img_source_name=jsonObject.optString("img_source_name","");
                        min_img=jsonObject.optString("min_img","");
                        width=jsonObject.optString("width","");
                        height=jsonObject.optString("height","");
                        time=jsonObject.optString("time","");
                    }else if("4".equals(dyn_type)){
                        source_name=jsonObject.optString("source_name","");
                        source_img=jsonObject.optString("source_img","");
                        min_img=jsonObject.optString("min_img","");
                        time=jsonObject.optString("time");
                    }else if("5".equals(dyn_type)){
                        url=jsonObject.optString("url","");
                        img=jsonObject.optString("img","");
                        title=jsonObject.optString("title","");
                    }else if("21".equals(dyn_type)){
                        source_name=jsonObject.optString("source_name","");
                        min_img=jsonObject.optString("min_img","");
                        width=jsonObject.optString("width","");
                        height=jsonObject.optString("height","");
                    }else if("22".equals(dyn_type)){
                        title=jsonObject.optString("title","");
                        article_id=jsonObject.optString("article_id","");
                        article_type=jsonObject.optString("article_type","");
                        open_comment=jsonObject.optString("open_comment","");
                        JSONObject coverObject = jsonObject.optJSONObject("article_cover");
                        if(coverObject!=null){
                            articleCoverBean=new ArticleCoverBean();
                            articleCoverBean.parse12(coverObject);
                        }
                    }else if("23".equals(dyn_type)){
                        title=jsonObject.optString("title","");
                        article_id=jsonObject.optString("article_id","");
                        article_type=jsonObject.optString("article_type","");
                        open_comment=jsonObject.optString("open_comment","");
                        JSONObject coverObject = jsonObject.optJSONObject("article_cover");
                        if(coverObject!=null){
                            articleCoverBean=new ArticleCoverBean();
                            articleCoverBean.parse12(coverObject);
                        }
                    }else if("24".equals(dyn_type)){
                        title=jsonObject.optString("title","");
                        notice_id=jsonObject.optString("notice_id","");
                        JSONObject coverObject = jsonObject.optJSONObject("notice_cover");
                        if(coverObject!=null){
                            articleCoverBean=new ArticleCoverBean();
                            articleCoverBean.parse12(coverObject);
                        }
                    }else if("25".equals(dyn_type)){
                        title=jsonObject.optString("title","");
                        count_id=jsonObject.optString("count_id","");
                        JSONObject coverObject = jsonObject.optJSONObject("count_cover");
                        if(coverObject!=null){
                            articleCoverBean=new ArticleCoverBean();
                            articleCoverBean.parse12(coverObject);
                        }
                    }
                }
            }

            /**
             * The cover size is held as ints, each 0 when missing or not numeric, the same as the
             * outer ArticleCoverBean.
             */
            public class ArticleCoverBean implements Serializable{
                public String source_name;
                public int width;
                public int height;

                public void parse12(JSONObject jsonObject){
                    if(jsonObject!=null){
                        source_name=jsonObject.optString("source_name","");
                        width=jsonObject.optInt("width");
                        height=jsonObject.optInt("height");
                    }
                }
            }
        }
    }

    /**
     * Fills this model in place: scalar fields first, then user_data and address, then the like
     * and comment lists, then the dyn_data payload chosen by dyn_type. Objects missing from the
     * JSON leave their fields unchanged, so a reused instance keeps earlier values, and the lists
     * grow rather than being replaced.
     */
    public void parse(JSONObject jsonObject){
        if(jsonObject!=null){
            cid=jsonObject.optString("cid","");
            id=jsonObject.optString("id","");
            dyn_auther_id=jsonObject.optString("dyn_auther_id","");
            dyn_auther_type=jsonObject.optString("dyn_auther_type","");
            top_pid=jsonObject.optString("top_pid","");
            // Set before the dyn_data branch at the end, because every DynDataBean built there
            // reads this field from its enclosing model inside parse5.
            dyn_type=jsonObject.optString("dyn_type","");
            dyn_time=jsonObject.optString("dyn_time","");
            dyn_text=jsonObject.optString("dyn_text","");
            common_friend_count=jsonObject.optInt("common_friend_count",0);
            count_look=jsonObject.optInt("count_look",0);
            count_like=jsonObject.optInt("count_like",0);
            count_comment=jsonObject.optInt("count_comment",0);
            count_forward=jsonObject.optInt("count_forward",0);
            open_forward=jsonObject.optInt("open_forward",0);
            is_like=jsonObject.optInt("is_like",0);
            open_comment=jsonObject.optInt("open_comment",0);
            is_collection=jsonObject.optInt("is_collection",0);
            is_delete=jsonObject.optInt("is_delete",0);
            // These six keys use optString without a default, which still yields an empty string
            // when the key is absent.
            dyn_face=jsonObject.optString("dyn_face");
            dyn_name=jsonObject.optString("dyn_name");
            share_title=jsonObject.optString("share_title");
            share_url=jsonObject.optString("share_url");
            share_img=jsonObject.optString("share_img");
            share_intro=jsonObject.optString("share_intro");
        }

        // Built only when user_data is a JSON object; otherwise user_data keeps its previous
        // value, which is null on a fresh instance.
        JSONObject userDataObject= jsonObject.optJSONObject("user_data");
        if(userDataObject!=null){
             user_data= new UserDataBean();
             user_data.parse1(userDataObject);
        }

        JSONObject addressObject= jsonObject.optJSONObject("address");
        if(addressObject!=null){
            address=new AddressBean();
            address.parse2(addressObject);
        }

        // Elements that are not JSON objects are skipped, so like_list can be shorter than the
        // array; the order follows the array.
        JSONArray likeListArray = jsonObject.optJSONArray("like_list");
        if(likeListArray!=null){
            for(int i=0;i<likeListArray.length();i++){
               JSONObject likeObject= likeListArray.optJSONObject(i);
               if(likeObject!=null){
                   LikeListBean likeListBean=new LikeListBean();
                   likeListBean.parse3(likeObject);
                   like_list.add(likeListBean);
               }
            }
        }

        // Uses the same skipping rule: an array of three items with one null yields two
        // CommentListBean entries.
        JSONArray commentListArray = jsonObject.optJSONArray("comment_list");
        if(commentListArray!=null){
           for(int i=0;i<commentListArray.length();i++){
               JSONObject commentObject = commentListArray.optJSONObject(i);
               if(commentObject!=null){
                   CommentListBean commentListBean=new CommentListBean();
                   commentListBean.parse4(commentObject);
                   comment_list.add(commentListBean);
               }
           }
        }
        // Types 1, 3, 4, 5 and 22 to 25 expect dyn_data as one object; if it is an array or
        // missing, dynDataBean stays null.
        if("1".equals(dyn_type)){
            JSONObject dynDataObject = jsonObject.optJSONObject("dyn_data");
            if(dynDataObject!=null){
                dynDataBean=new DynDataBean();
                dynDataBean.parse5(dynDataObject);
            }
        }else if("2".equals(dyn_type)){
            // Types 2 and 21 expect an array, and each object element becomes its own bean. With
            // three image objects, dyn_data has size 3 and dynDataBean stays null.
            JSONArray dynDataArray = jsonObject.optJSONArray("dyn_data");
            if(dynDataArray!=null){
                for(int i=0;i<dynDataArray.length();i++){
                    JSONObject dynDataObject = dynDataArray.optJSONObject(i);
                    if(dynDataObject!=null){
                        DynDataBean dynDataBean=new DynDataBean();
                        dynDataBean.parse5(dynDataObject);
                        dyn_data.add(dynDataBean);
                    }
                }
            }
        }else if("3".equals(dyn_type)){
            JSONObject dynDataObject = jsonObject.optJSONObject("dyn_data");
            if(dynDataObject!=null){
             dynDataBean=new DynDataBean();
             dynDataBean.parse5(dynDataObject);
            }
        }else if("4".equals(dyn_type)){
            JSONObject dynDataObject = jsonObject.optJSONObject("dyn_data");
            if(dynDataObject!=null){
                dynDataBean=new DynDataBean();
                dynDataBean.parse5(dynDataObject);
            }
        }else if("5".equals(dyn_type)){
            JSONObject dynDataObject = jsonObject.optJSONObject("dyn_data");
            if(dynDataObject!=null){
                dynDataBean=new DynDataBean();
                dynDataBean.parse5(dynDataObject);
            }
        }else if("6".equals(dyn_type)){
            // The wrapped entry is parsed with its own dyn_type, so its payload layout does not
            // depend on this model's type.
            JSONObject dynDataObject = jsonObject.optJSONObject("dyn_data");
            if(dynDataObject!=null){
              getDynamicModel=new GetDynamicModel();
              getDynamicModel.parse6(dynDataObject);
            }
        }else if("21".equals(dyn_type)){
            JSONArray dynDataArray = jsonObject.optJSONArray("dyn_data");
            if(dynDataArray!=null){
                 for(int i=0;i<dynDataArray.length();i++){
                     JSONObject dynDataObject = dynDataArray.optJSONObject(i);
                     if(dynDataObject!=null){
                         DynDataBean dynDataBean=new DynDataBean();
                         dynDataBean.parse5(dynDataObject);
                         this.dyn_data.add(dynDataBean);
                     }
                 }
            }
        }else if("22".equals(dyn_type)){
            JSONObject dynDataObject = jsonObject.optJSONObject("dyn_data");
            if(dynDataObject!=null){
                dynDataBean=new DynDataBean();
                dynDataBean.parse5(dynDataObject);
            }
        }else if("23".equals(dyn_type)){
            JSONObject dynDataObject = jsonObject.optJSONObject("dyn_data");
            if(dynDataObject!=null){
                dynDataBean=new DynDataBean();
                dynDataBean.parse5(dynDataObject);
            }
        }else if("24".equals(dyn_type)){
            JSONObject dynDataObject = jsonObject.optJSONObject("dyn_data");
            if(dynDataObject!=null){
                dynDataBean=new DynDataBean();
                dynDataBean.parse5(dynDataObject);
            }
        }else if("25".equals(dyn_type)){
            JSONObject dynDataObject = jsonObject.optJSONObject("dyn_data");
            if(dynDataObject!=null){
                dynDataBean=new DynDataBean();
                dynDataBean.parse5(dynDataObject);
            }
        }
    }
}
