/*
 * Fills public fields from the already-parsed contentJson of a detail response: scalar item
 * fields, an optional address, a list of likers, share fields, and a payload under dyn_data whose
 * shape depends on dyn_type. parseCustom reads dyn_type first and then picks a branch. Types 2 and
 * 21 read dyn_data as an array into the dyn_data list, type 6 reads it as a nested item into
 * getDynamicModel through parse6, and the other listed types read one object into dynDataBean. The
 * non-static DynDataBean.parse5 reads the enclosing object's dyn_type, so dyn_type must be
 * assigned before any bean is parsed. GetDynamicModel repeats the same scheme with its own nested
 * bean types, keyed on the nested item's own dyn_type.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parsing is done by overriding parseCustom, which reads the inherited contentJson rather than its
 * String argument. A missing contentJson leaves every field at its Java default: strings null,
 * ints 0, lists empty, beans null.
 */
public class GetDynamicDetailsResponse extends BaseResponseJson{

    /**
     * The string fields up to dyn_text are read with optString and an explicit "" default, so
     * after a parse they are never null, even when the key is absent.
     */
    public String  id;
    public String  dyn_auther_type;
    public String dyn_auther_id;
    public String dyn_type;
    public String dyn_time;
    public String  dyn_text;
    /**
     * Counters and flags are read with optInt and default 0, so a missing or non-numeric value
     * gives 0 rather than an exception.
     */
    public int common_friend_count;
    public int  count_look;
    public int  count_like;
    public int  count_comment;
    public int is_collection;
    public int  is_delete;
    public int  count_forward;
    public int is_like;
    /**
     * These two and the share_* fields are read with optString without a default; org.json then
     * also yields an empty string for a missing key.
     */
    public  String dyn_face;
    public  String dyn_name;

    /**
     * Filled only when dyn_type is "2" or "21", one bean per object element of the array.
     * parseCustom appends to this list and does not clear it first, so parsing twice into the same
     * instance duplicates the entries.
     */
    public List<DynDataBean> dyn_data = new ArrayList<>();

    /**
     * Set for dyn_type "1", "3", "4", "5" and "22" to "25" when dyn_data is an object; otherwise
     * it stays null.
     */
    public DynDataBean dynDataBean;

    /**
     * Stays null when the response has no address object, so readers must check for null.
     */
    public AddressBean address;

    /**
     * Only set for dyn_type "6", where dyn_data holds a full nested item; it is null for every
     * other type.
     */
    public GetDynamicModel getDynamicModel;
    /**
     * One entry per object element of like_list. As with dyn_data, it is appended to and never
     * cleared.
     */
    public List<LikeListBean> like_list=new ArrayList<>();
    public String share_title;
    public String share_intro;
    public String share_img;
    public String share_url;
    /**
     * Parsing never sets this flag, so it starts and stays false after parseCustom.
     */
    public boolean isExpand;
    @Override
    protected void parseCustom(String json) {
        // Every step below depends on contentJson being non-null; with no content the method
        // returns without touching any field.
        if (contentJson != null) {



            this.id = contentJson.optString("id", "");
            this.dyn_auther_type = contentJson.optString("dyn_auther_type", "");
            this.dyn_auther_id = contentJson.optString("dyn_auther_id", "");
            // dyn_type must be set before the dyn_data branches below. Both the branch choice and
            // each DynDataBean.parse5 call read this field.
            this.dyn_type = contentJson.optString("dyn_type", "");
            this.dyn_time = contentJson.optString("dyn_time", "");
            this.dyn_text = contentJson.optString("dyn_text", "");
            this.common_friend_count =contentJson.optInt("common_friend_count", 0);
            this.count_look = contentJson.optInt("count_look",0);
            this.count_like = contentJson.optInt("count_like", 0);
            this.count_comment =contentJson.optInt("count_comment",0);
            this.is_collection =contentJson.optInt("is_collection",0);
            this.is_delete = contentJson.optInt("is_delete", 0);
            this.count_forward = contentJson.optInt("count_forward", 0);
            this.is_like =contentJson.optInt("is_like",0);

            dyn_face=contentJson.optString("dyn_face");
            dyn_name=contentJson.optString("dyn_name");
            share_title=contentJson.optString("share_title");
            share_intro=contentJson.optString("share_intro");
            share_img=contentJson.optString("share_img");
            share_url=contentJson.optString("share_url");




          // optJSONObject returns null when the key is missing or holds a non-object, so address
          // is built only for a real JSON object.
          JSONObject addressJsonObject=   contentJson.optJSONObject("address");

            if (addressJsonObject!=null){
                address=new AddressBean();
                address.parse2(addressJsonObject);
            }



            JSONArray like_listJsonObject = contentJson.optJSONArray("like_list");

            if (like_listJsonObject!=null){
                // Elements that are not JSON objects make optJSONObject return null and are
                // skipped. For example, a like_list of [{...}, 5, {...}] yields two LikeListBean
                // entries.
                for (int i = 0; i < like_listJsonObject.length(); i++) {
                    JSONObject jsonObject = like_listJsonObject.optJSONObject(i);
                    if (jsonObject!=null){
                        LikeListBean listBean=new LikeListBean();
                        listBean.parse3(jsonObject);
                        like_list.add(listBean);

                    }

                }
            }




            // 动态类型:1文字动态2图片动态3语音动态4视频动态5分享动态
            if ("1".equals(dyn_type)){
                // The type "1" branch and the later single-object branches read dyn_data as an
                // object. If the server sends an array here instead, optJSONObject returns null
                // and dynDataBean stays null.
                JSONObject dyn_data =   contentJson.optJSONObject("dyn_data");
                if (dyn_data!=null){
                    dynDataBean = new DynDataBean();

                    dynDataBean.parse5(dyn_data);

                }


            }else if ("2".equals(dyn_type)){

                // For type "2" the payload is an array. optJSONArray returns null for an object or
                // a missing key, leaving the list empty.
                JSONArray dyn_data =   contentJson.optJSONArray("dyn_data");
                if (dyn_data!=null){
                    for (int i = 0; i < dyn_data.length(); i++) {
                        JSONObject jsonObject = dyn_data.optJSONObject(i);
                        if (jsonObject!=null){
                            // This local variable shadows the dynDataBean field, so the array
                            // branch fills only the list and leaves the single-bean field null.
                            // Because DynDataBean is an inner class, new here binds each element
                            // to this response object, whose dyn_type is "2".
                            DynDataBean dynDataBean = new DynDataBean();

                            dynDataBean.parse5(jsonObject);
                            this.dyn_data.add(dynDataBean);
                        }

                    }
                }


            }else if ("3".equals(dyn_type)){
                // Types "3", "4" and "5" all go through the same single-object path. Only parse5
                // tells them apart, by re-reading dyn_type.
                JSONObject dyn_data =   contentJson.optJSONObject("dyn_data");
                if (dyn_data!=null){
                    dynDataBean = new DynDataBean();

                    dynDataBean.parse5(dyn_data);

                }

            }else if ("4".equals(dyn_type)){
                JSONObject dyn_data =   contentJson.optJSONObject("dyn_data");
                if (dyn_data!=null){
                    dynDataBean = new DynDataBean();

                    dynDataBean.parse5(dyn_data);

                }

            }else if ("5".equals(dyn_type)){
                JSONObject dyn_data =   contentJson.optJSONObject("dyn_data");
                if (dyn_data!=null){
                    dynDataBean = new DynDataBean();

                    dynDataBean.parse5(dyn_data);

                }

            }else if ("6".equals(dyn_type)){

                // 转发的动态,dyn_data 为被转发动态的完整数据
                JSONObject dyn_data =   contentJson.optJSONObject("dyn_data");
                if (dyn_data!=null){
                    // parse6 reads the nested item's own dyn_type. Its payload is therefore
                    // decoded by that type and not by this outer "6".
                    getDynamicModel = new GetDynamicModel();

                    getDynamicModel.parse6(dyn_data);

                }




            }else if ("21".equals(dyn_type)){
                // Type "21" uses the same array path as type "2". The element fields differ only
                // in what parse5 reads for "21": source_name, width, min_img and height.
                JSONArray dyn_data =   contentJson.optJSONArray("dyn_data");
                if (dyn_data!=null){
                    for (int i = 0; i < dyn_data.length(); i++) {
                        JSONObject jsonObject = dyn_data.optJSONObject(i);
                        if (jsonObject!=null){
                            DynDataBean dynDataBean = new DynDataBean();

                            dynDataBean.parse5(jsonObject);
                            this.dyn_data.add(dynDataBean);
                        }

                    }
                }


            }else if ("22".equals(dyn_type)){
                // Types "22" to "25" each take one object. parse5 then pulls in a cover object
                // whose key depends on the type.
                JSONObject dyn_data =   contentJson.optJSONObject("dyn_data");
                if (dyn_data!=null){
                    dynDataBean = new DynDataBean();

                    dynDataBean.parse5(dyn_data);

                }

            }else if ("23".equals(dyn_type)){
                JSONObject dyn_data =   contentJson.optJSONObject("dyn_data");
                if (dyn_data!=null){
                    dynDataBean = new DynDataBean();

                    dynDataBean.parse5(dyn_data);

                }


            }else if ("24".equals(dyn_type)){
                JSONObject dyn_data =   contentJson.optJSONObject("dyn_data");
                if (dyn_data!=null){
                    dynDataBean = new DynDataBean();

                    dynDataBean.parse5(dyn_data);

                }

            }else if ("25".equals(dyn_type)){
                // Any dyn_type not matched above, including an empty one, parses no payload:
                // dynDataBean and getDynamicModel stay null and dyn_data stays empty.
                JSONObject dyn_data =   contentJson.optJSONObject("dyn_data");
                if (dyn_data!=null){
                    dynDataBean = new DynDataBean();

                    dynDataBean.parse5(dyn_data);

                }
            }

        }

    }
    /**
     * Non-static inner class, so it can only be created through an instance of the response.
     * Coordinates are kept as strings exactly as the JSON has them.
     */
    public class AddressBean  {

        public String lat;
        public String lon;
        public String text;



        public void parse2(JSONObject contentJson){
            // A null argument leaves all three fields null. A non-null one sets each field to its
            // value or "".
            if (contentJson!=null){



                this.text=contentJson.optString("text","");
                this.lat=contentJson.optString("lat","");
                this.lon=contentJson.optString("lon","");

            }
        }

    }


    /**
     * Static, so it does not depend on a response instance. parse3 sets user_id to 0 and the
     * strings to "" when keys are missing.
     */
    public static class LikeListBean{

        public int user_id;
        public String user_realname;
        public String user_face;

        public void parse3(JSONObject jsonObject){
                if (jsonObject!=null){



                    this.user_id=jsonObject.optInt("user_id",0);
                    this.user_realname=jsonObject.optString("user_realname","");
                    this.user_face=jsonObject.optString("user_face","");

                }
        }

    }






    /**
     * Holds the fields of every payload variant. Only the subset matching the enclosing response's
     * dyn_type is filled, and the rest stay null.
     */
    public class DynDataBean  {

        public String source_name;
        public String min_img;
        public String width;
        public String height;
        public String text;
        public String url;
        public String img;
        public String title;
        public String article_id;
        public String article_type;
        public String open_comment;
        public ArticleCoverBean   articleCoverBean;
        public String notice_id;
        public String img_source_name;
        public String voice_source_name;
        public String time;
        public String count_id;
        public String source_img;


        /**
         * The branch is chosen from the enclosing response's dyn_type and not from anything in
         * contentJson. Calling parse5 before that field is set fills nothing.
         */
        public void parse5(JSONObject contentJson){
            if (contentJson!=null){


                //"1":文字动态,"2":图片动态,"3":语音动态,"4":视频动态,5":分享动态","21":话题图片,"22":发布文章,"23"发布讨论,"24"发布民意,"25"发布投票
                if ("1".equals(dyn_type)){
                  this.text=contentJson.optString("text","");
                }else if ("2".equals(dyn_type)){
                    // Type "2" elements keep width and height as strings. optString turns a
                    // numeric 640 into "640".
                    this.source_name=contentJson.optString("source_name","");
                    this.min_img=contentJson.optString("min_img","");
                    this.width=contentJson.optString("width","");
                    this.height=contentJson.optString("height","");

                }else if ("3".equals(dyn_type)){
                    //{"voice_source_name":"111","img_source_name":"","min_img":"音频封面","width":100,"height":200}
                    this.voice_source_name=contentJson.optString("voice_source_name","");
                    // Type "3" reads both audio and image names plus dimensions and time, all with
                    // "" defaults.
                    this.img_source_name=contentJson.optString("img_source_name","");
                    this.min_img=contentJson.optString("min_img","");
                    this.width=contentJson.optString("width","");
                    this.height=contentJson.optString("height","");
                    this.time=contentJson.optString("time","");

                }else if ("4".equals(dyn_type)){
                    this.source_name=contentJson.optString("source_name","");
                    this.source_img=contentJson.optString("source_img","");
                    this.min_img=contentJson.optString("min_img","");
                    // time has no explicit default here; org.json's optString still returns an
                    // empty string when the key is absent.
                    this.time=contentJson.optString("time");

                }else if ("5".equals(dyn_type)){
                    this.url =contentJson.optString("url",""); //	分享地址
                    this.img =contentJson.optString("img",""); //	分享图片
                    this.title =contentJson.optString("title",""); //分享标题


                }else if ("21".equals(dyn_type)){
                    // The same four keys as type "2", read in a different order. Order has no
                    // effect on the result.
                    this.source_name=contentJson.optString("source_name","");
                    this.width=contentJson.optString("width","");
                    this.min_img=contentJson.optString("min_img","");
                    this.height=contentJson.optString("height","");

                }else if ("22".equals(dyn_type)){
                    //{"title":"123","article_id":"525","article_type":"1","open_comment":"是","article_cover":{"source_name":"58942860_png.png","width":640,"height":1136}}
                    this.title =contentJson.optString("title",""); //分享标题
                    this.article_id =contentJson.optString("article_id",""); //	article表的id
                    this.article_type =contentJson.optString("article_type",""); //文章类型id 文章类型{"1":"转发","2":"意见反馈","3":"媒体新闻","4":"学校要闻","5":"学校领导","6":"校级风采","7":"院级风采"}
                    this.open_comment =contentJson.optString("open_comment",""); //	是否允许评论：“是”，“否”

                    //{"source_name":"58942860_png.png","width":640,"height":1136}

                    JSONObject article_cover =contentJson.optJSONObject("article_cover");
                    // The cover is optional: without an object under article_cover,
                    // articleCoverBean stays null while the text fields are still set.
                    if (article_cover!=null){
                        articleCoverBean = new ArticleCoverBean();
                        articleCoverBean.parse12(article_cover);
                    }




                }else if ("23".equals(dyn_type)){

                    this.title =contentJson.optString("title",""); //分享标题
                    this.article_id =contentJson.optString("article_id",""); //	article表的id
                    this.article_type =contentJson.optString("article_type",""); //文章类型id 文章类型{"1":"转发","2":"意见反馈","3":"媒体新闻","4":"学校要闻","5":"学校领导","6":"校级风采","7":"院级风采"}
                    this.open_comment =contentJson.optString("open_comment",""); //	是否允许评论：“是”，“否”

                    //{"source_name":"58942860_png.png","width":640,"height":1136}

                    JSONObject article_cover =contentJson.optJSONObject("article_cover");
                    if (article_cover!=null){
                        articleCoverBean = new ArticleCoverBean();
                        articleCoverBean.parse12(article_cover);
                    }


                }else if ("24".equals(dyn_type)){
                    this.title =contentJson.optString("title",""); //分享标题
                    this.notice_id =contentJson.optString("notice_id",""); //	notice表的id

                    // Type "24" reads its cover from notice_cover instead of article_cover but
                    // stores it in the same articleCoverBean field.
                    JSONObject notice_cover =contentJson.optJSONObject("notice_cover");
                    if (notice_cover!=null){
                        articleCoverBean = new ArticleCoverBean();
                        articleCoverBean.parse12(notice_cover);
                    }

                }else if ("25".equals(dyn_type)){
                    this.title =contentJson.optString("title",""); //分享标题
                    this.count_id =contentJson.optString("count_id",""); //	vote表的id

                    // Type "25" takes its cover from count_cover; count_id holds its id instead of
                    // article_id or notice_id.
                    JSONObject count_cover =contentJson.optJSONObject("count_cover");
                    if (count_cover!=null){
                        articleCoverBean = new ArticleCoverBean();
                        articleCoverBean.parse12(count_cover);
                    }
                }

            }
        }
        /**
         * Unlike the cover bean nested in GetDynamicModel, this one stores width and height as
         * ints.
         */
        public class ArticleCoverBean implements Serializable {

            public String source_name;
            public int width;
            public int height;



            public void parse12(JSONObject contentJson){
                if (contentJson!=null){



                    this.source_name=contentJson.optString("source_name","");
                    // optInt without a default gives 0 for a missing key. A numeric string such as
                    // "640" is converted to 640, and non-numeric text also becomes 0.
                    this.width=contentJson.optInt("width");
                    this.height=contentJson.optInt("height");

                }
            }

        }

    }






    /**
     * Static nested class that models the forwarded item carried by type "6". Being static, its
     * nested beans read this model's own dyn_type and not the outer response's field.
     */
    public static class GetDynamicModel  implements Serializable{

        public String  id;
        public String  dyn_auther_type;
        public String dyn_auther_id;
        /**
         * top_pid exists only in this nested model; parse6 reads it with a "" default.
         */
        public String top_pid;
        public String dyn_type;
        public String dyn_time;
        public String  dyn_text;
        public int common_friend_count;
        public int  count_look;
        public int  count_like;
        public int  count_comment;
        public int count_forward;
        public String dyn_face;
        public String dyn_name;

        public UserDataBean    user_data ;
        public GroupDataBean    group_data ;

        public AddressBean address;

        public List<DynDataBean> dyn_data = new ArrayList<>();

        public DynDataBean dynDataBean;
        public boolean isExpand;
          /**
           * Inner class tied to a GetDynamicModel instance. parse1 fills realname and user_face
           * with "" defaults.
           */
          public class UserDataBean implements Serializable {
              public String realname;
              public String user_face;
              public void parse1(JSONObject contentJson){
                  if (contentJson!=null){



                      this.realname=contentJson.optString("realname","");
                      this.user_face=contentJson.optString("user_face","");


                  }
              }
          }
         /**
          * parse reads id, title and img with "" defaults. It is a no-op for a null argument.
          */
         public class GroupDataBean implements Serializable {
              public String id;
              public String title;
              public String img;
              public void parse(JSONObject contentJson){
                  if (contentJson!=null){



                      this.id=contentJson.optString("id","");
                      this.title=contentJson.optString("title","");
                      this.img=contentJson.optString("img","");


                  }
              }
          }
         /**
          * Shadows the outer AddressBean inside GetDynamicModel, so the address field below has
          * this Serializable type. The parsing rules are the same.
          */
         public class AddressBean implements Serializable {

            public String lat;
            public String lon;
            public String text;



            public void parse2(JSONObject contentJson){
                if (contentJson!=null){



                    this.text=contentJson.optString("text","");
                    this.lat=contentJson.optString("lat","");
                    this.lon=contentJson.optString("lon","");

                }
            }

        }
        /**
         * Shadows the outer DynDataBean within GetDynamicModel. Its parse5 keys off
         * GetDynamicModel.dyn_type, which parse6 sets before creating any instance.
         */
        public class DynDataBean    implements Serializable {

            public String source_name;
            public String min_img;
            public String width;
            public String voice_source_name;
            public String img_source_name;
            public String text;
            public String source_img;
            public String url;
            public String img;
            public String title;
            public String article_id;
            public String article_type;
            public String open_comment;
            public String time;
            public String count_id;
            public String notice_id;
            public String  height;
            public ArticleCoverBean   articleCoverBean;


            public void parse5(JSONObject contentJson){
                if (contentJson!=null){


                   //1文字动态2图片动态3语音动态4视频动态5分享动态
                    if ("1".equals(dyn_type)){
                        this.text=contentJson.optString("text","");
                    }else if ("2".equals(dyn_type)){
                        this.source_name=contentJson.optString("source_name","");
                        this.min_img=contentJson.optString("min_img","");
                        this.width=contentJson.optString("width","");
                        this.height=contentJson.optString("height","");

                    }else if ("3".equals(dyn_type)){
                        this.voice_source_name=contentJson.optString("voice_source_name","");//音频
                        this.img_source_name=contentJson.optString("img_source_name","");//音频封面图
                        this.min_img=contentJson.optString("min_img","");
                        this.width=contentJson.optString("width","");
                        this.height=contentJson.optString("height","");
                        this.time=contentJson.optString("time","");

                    }else if ("4".equals(dyn_type)){
                        this.source_name=contentJson.optString("source_name","");//视频,min_img为封面图了
                        this.source_img=contentJson.optString("source_img","");
                        this.min_img=contentJson.optString("min_img","");
                        // As in the outer bean, time falls back to optString's empty-string result
                        // when absent.
                        this.time=contentJson.optString("time");

                    }else if ("5".equals(dyn_type)){
                        this.url =contentJson.optString("url",""); //	分享地址
                        this.img =contentJson.optString("img",""); //	分享图片
                        this.title =contentJson.optString("title",""); //分享标题


                    }else if ("21".equals(dyn_type)){
                        this.source_name=contentJson.optString("source_name","");
                        this.width=contentJson.optString("width","");
                        this.min_img=contentJson.optString("min_img","");
                        this.height=contentJson.optString("height","");

                    }else if ("22".equals(dyn_type)){
                        this.title =contentJson.optString("title",""); //分享标题
                        this.article_id =contentJson.optString("article_id",""); //	article表的id
                        this.article_type =contentJson.optString("article_type",""); //文章类型id 文章类型{"1":"转发","2":"意见反馈","3":"媒体新闻","4":"学校要闻","5":"学校领导","6":"校级风采","7":"院级风采"}
                        this.open_comment =contentJson.optString("open_comment",""); //	是否允许评论：“是”，“否”

                        //{"source_name":"58942860_png.png","width":640,"height":1136}

                        JSONObject article_cover =contentJson.optJSONObject("article_cover");
                        // The cover is built only when article_cover is an object. Otherwise
                        // articleCoverBean stays null.
                        if (article_cover!=null){
                            articleCoverBean = new ArticleCoverBean();
                            articleCoverBean.parse12(article_cover);
                        }




                    }else if ("23".equals(dyn_type)){

                        this.title =contentJson.optString("title",""); //分享标题
                        this.article_id =contentJson.optString("article_id",""); //	article表的id
                        this.article_type =contentJson.optString("article_type",""); //文章类型id 文章类型{"1":"转发","2":"意见反馈","3":"媒体新闻","4":"学校要闻","5":"学校领导","6":"校级风采","7":"院级风采"}
                        this.open_comment =contentJson.optString("open_comment",""); //	是否允许评论：“是”，“否”

                        //{"source_name":"58942860_png.png","width":640,"height":1136}

                        JSONObject article_cover =contentJson.optJSONObject("article_cover");
                        if (article_cover!=null){
                            articleCoverBean = new ArticleCoverBean();
                            articleCoverBean.parse12(article_cover);
                        }


                    }else if ("24".equals(dyn_type)){
                        this.title =contentJson.optString("title",""); //分享标题
                        this.notice_id =contentJson.optString("notice_id",""); //	notice表的id

                        JSONObject notice_cover =contentJson.optJSONObject("notice_cover");
                        if (notice_cover!=null){
                            articleCoverBean = new ArticleCoverBean();
                            articleCoverBean.parse12(notice_cover);
                        }

                    }else if ("25".equals(dyn_type)){
                        this.title =contentJson.optString("title",""); //分享标题
                        this.count_id =contentJson.optString("count_id",""); //	vote表的id

                        JSONObject count_cover =contentJson.optJSONObject("count_cover");
                        if (count_cover!=null){
                            articleCoverBean = new ArticleCoverBean();
                            articleCoverBean.parse12(count_cover);
                        }
                    }

                }
            }
            /**
             * This cover variant keeps width and height as strings. A JSON value of 1136 is read
             * as "1136", where the outer variant would give the int 1136.
             */
            public class ArticleCoverBean implements Serializable {

                public String source_name;
                public String width;
                public String height;



                public void parse12(JSONObject contentJson){
                    if (contentJson!=null){



                        this.source_name=contentJson.optString("source_name","");
                        // A missing width gives "" here, whereas the int variant in the outer bean
                        // gives 0, so callers must handle both forms.
                        this.width=contentJson.optString("width","");
                        this.height=contentJson.optString("height","");

                    }
                }

            }

        }

        /**
         * The only caller shown passes a non-null object. The lines after the null-checked block
         * dereference contentJson directly.
         */
        public void parse6(JSONObject contentJson){
            if (contentJson!=null){



                this.id=contentJson.optString("id","");
                this.dyn_auther_type=contentJson.optString("dyn_auther_type","");
                this.dyn_auther_id=contentJson.optString("dyn_auther_id","");
                this.top_pid=contentJson.optString("top_pid","");
                // The nested item's dyn_type drives all branches below and every
                // DynDataBean.parse5 call made from them.
                this.dyn_type=contentJson.optString("dyn_type","");
                this.dyn_time=contentJson.optString("dyn_time","");
                this.dyn_text=contentJson.optString("dyn_text","");
                this.common_friend_count=contentJson.optInt("common_friend_count",0);
                this.count_look=contentJson.optInt("count_look",0);
                this.count_like=contentJson.optInt("count_like",0);
                this.count_comment=contentJson.optInt("count_comment",0);
                this.count_forward=contentJson.optInt("count_forward",0);


                dyn_face=contentJson.optString("dyn_face");
                dyn_name=contentJson.optString("dyn_name");
            }
            // user_data is optional; without an object under that key the field stays null.
            JSONObject user_data=contentJson.optJSONObject("user_data");
            if (user_data!=null){
                this.user_data=new UserDataBean();
                this.user_data.parse1(user_data);
            }





            // Builds this model's own AddressBean type and not the outer response's, because the
            // nested name shadows it here.
            JSONObject addressJsonObject=    contentJson.optJSONObject("address");

            if (addressJsonObject!=null){
                address=new AddressBean();
                address.parse2(addressJsonObject);
            }


            // 动态类型:1文字动态2图片动态3语音动态4视频动态5分享动态
            if ("1".equals(dyn_type)){
                // These branches mirror parseCustom, but there is no "6" branch. A forward of a
                // forward gets no dyn_data parsed at this level.
                JSONObject dyn_data =   contentJson.optJSONObject("dyn_data");
                if (dyn_data!=null){
                    dynDataBean = new DynDataBean();

                    dynDataBean.parse5(dyn_data);

                }


            }else if ("2".equals(dyn_type)){

                // optJSONArray returns null when dyn_data is an object or missing, so the list
                // stays empty instead of failing.
                JSONArray dyn_data =   contentJson.optJSONArray("dyn_data");
                if (dyn_data!=null){
                    for (int i = 0; i < dyn_data.length(); i++) {
                        JSONObject jsonObject = dyn_data.optJSONObject(i);
                        if (jsonObject!=null){
                            DynDataBean dynDataBean=new DynDataBean();

                            dynDataBean.parse5(jsonObject);
                            this.dyn_data.add(dynDataBean);
                        }

                    }
                }


            }else if ("3".equals(dyn_type)){
                JSONObject dyn_data =   contentJson.optJSONObject("dyn_data");
                if (dyn_data!=null){
                    dynDataBean = new DynDataBean();

                    dynDataBean.parse5(dyn_data);

                }

            }else if ("4".equals(dyn_type)){
                JSONObject dyn_data =   contentJson.optJSONObject("dyn_data");
                if (dyn_data!=null){
                    dynDataBean = new DynDataBean();

                    dynDataBean.parse5(dyn_data);

                }

            }else if ("5".equals(dyn_type)){
                JSONObject dyn_data =   contentJson.optJSONObject("dyn_data");
                if (dyn_data!=null){
                    dynDataBean = new DynDataBean();

                    dynDataBean.parse5(dyn_data);

                }

            }else if ("21".equals(dyn_type)){
                JSONArray dyn_data =   contentJson.optJSONArray("dyn_data");
                if (dyn_data!=null){
                    for (int i = 0; i < dyn_data.length(); i++) {
                        JSONObject jsonObject = dyn_data.optJSONObject(i);
                        if (jsonObject!=null){
                            // This branch assigns the dynDataBean field on each pass. The list
                            // still receives every object element in order.
                            dynDataBean=new DynDataBean();

                            dynDataBean.parse5(jsonObject);
                            this.dyn_data.add(dynDataBean);
                        }

                    }
                }

            }else if ("22".equals(dyn_type)){
                // The explicit this here has the same effect as in the other branches: the model's
                // single-bean field is set.
                JSONObject dyn_data =   contentJson.optJSONObject("dyn_data");
                if (dyn_data!=null){
                    this.dynDataBean = new DynDataBean();

                    dynDataBean.parse5(dyn_data);

                }

            }else if ("23".equals(dyn_type)){
                JSONObject dyn_data =   contentJson.optJSONObject("dyn_data");
                if (dyn_data!=null){
                    dynDataBean = new DynDataBean();

                    dynDataBean.parse5(dyn_data);

                }

            }else if ("24".equals(dyn_type)){
                JSONObject dyn_data =   contentJson.optJSONObject("dyn_data");
                if (dyn_data!=null){
                    dynDataBean = new DynDataBean();

                    dynDataBean.parse5(dyn_data);

                }

            }else if ("25".equals(dyn_type)){
                // An unmatched dyn_type leaves dynDataBean null and the dyn_data list empty for
                // this nested model.
                JSONObject dyn_data =   contentJson.optJSONObject("dyn_data");
                if (dyn_data!=null){
                    dynDataBean = new DynDataBean();

                    dynDataBean.parse5(dyn_data);

                }

            }

        }
    }

}
