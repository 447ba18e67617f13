/*
 * Gathers shared constants and small callback holders used by the UI code into one interface. The
 * nested ApiPath class holds relative server paths as strings. Some are plain literals; others end
 * in a query string that carries a platform flag and the app version read from
 * Global.getAppVersionName() when ApiPath is first initialised. The IdentityType enum lists four
 * fixed identity kinds. The abstract DialogInfo family carries text, button styling and dismissal
 * flags for a dialog. Its subclasses declare abstract click and cancel callbacks that a caller
 * supplies by subclassing.
 */
package com.rallenor.hahaxiaoyuan.ui;

import android.view.View;

/**
 * Types declared inside an interface are implicitly public and static. So ApiPath, IdentityType
 * and the dialog classes are reached as ZooerConstants.X with no enclosing instance, and a class
 * that implements this interface can name them without the prefix. The interface declares no
 * methods of its own, so implementing it adds no obligations.
 */
public interface ZooerConstants {

    /**
     * NONE comes first, so its ordinal is 0, and WXCODE comes last at 3. Any code that stores or
     * compares ordinal() values depends on this order, and any that stores name() depends on the
     * exact spelling. Inserting, reordering or renaming constants therefore changes what those
     * stored values map to. A switch statement over this enum without a default branch silently
     * skips constants added later.
     */
    enum IdentityType {
        NONE,
        MOBILEQ,
        WX,
        WXCODE
    }

    /**
     * Every field here is a public static final String, and none carries a scheme or host, so each
     * is relative to a base that callers supply. Fields set from a plain literal are compile-time
     * constants. Fields concatenated with Global.getAppVersionName() are computed during ApiPath's
     * class initialisation, which runs on the first read of such a non-constant field and not on
     * reads of the literal ones. The version is therefore captured once per initialisation, and
     * later changes to what that method returns are not reflected here.
     */
    class ApiPath {
        /**
         * The Java compiler inlines these literal-only values into every class that reads them.
         * Changing one takes effect in callers only once they are recompiled, so separately
         * compiled code keeps the old text. None of this group carries the F and V query
         * parameters that the version-suffixed group below adds.
         */
        public static final String SHARE_USER = "school/share/index";   //分享个人

        public static final String SHARE_GROUP = "school/share/shareGroup";   //分享组织

        public static final String FEED_BACK = "school/user/feedBack";   //反馈

        public static final String MY_COLLECTION = "school/user/myCollection";   //收藏列表

        /**
         * Holds the same string as DEL_DYNAMIC_COLLECT_PATH further down. The two are independent
         * fields, so editing one leaves the other pointing at the old path.
         */
        public static final String DELETE_COLLECTION = "school/user/changeCollection";   //删除收藏

        public static final String EDIT_PSW = "school/user/setPassword";   //设置密码

        public static final String GET_STATISTICS_DETAIL = "school/statistics/detail";   //统计详情

        public static final String GET_DETAIL_LIST = "school/statistics/detailList";   //统计详情列表

        /**
         * LOGIN_PATH and LOGOUT_APP_PATH are still plain literals even though they sit just above
         * the version-suffixed block. Reading them neither triggers ApiPath initialisation nor
         * calls Global.getAppVersionName().
         */
        public static final String LOGIN_PATH                           = "public/login/user_login";
        public static final String LOGOUT_APP_PATH                      = "school/user/logout";
        /**
         * From here on, each path is built by concatenating a fixed prefix ending in
         * '?F=android&V=' with whatever Global.getAppVersionName() returns, and no URL encoding is
         * applied. For example, GETTOKEN becomes 'base/getQiniuToken/?F=android&V=' followed
         * directly by the version string. If the method returned null, Java string concatenation
         * would insert the text 'null' rather than fail. Because the query is already opened with
         * '?', any further parameter a caller appends to one of these paths must start with '&'.
         */
        public static final String GETTOKEN                             = "base/getQiniuToken/?F=android&V=" + Global.getAppVersionName();
        public static final String GETUSERLABELLIST                     = "user/getUserLabelList/?F=android&V=" + Global.getAppVersionName();
        public static final String GETFRIENDLIST                        = "base/getFriendList/?F=android&V=" + Global.getAppVersionName();
        public static final String GETGROUPUSERLISTLIKEFRIENDLIST       = "base/getGroupUserListLikeFriendList/?F=android&V=" + Global.getAppVersionName();
        public static final String GETUSERGROUPLIST                     = "base/getUserGroupList/?F=android&V=" + Global.getAppVersionName();
        public static final String GETLINK                              = "release/link_distinguish/?F=android&V=" + Global.getAppVersionName();
        public static final String ADDNEWDYNAMIC                        = "release/add_new_dynamic/?F=android&V=" + Global.getAppVersionName();
        public static final String GETDYNAMICLIST                       = "dynamic/getDynamicList/?F=android&V=" + Global.getAppVersionName();
        public static final String GETUSERCOLLECTIONLIST                = "user/getUserCollectionList/?F=android&V=" + Global.getAppVersionName();
        public static final String SETLIKE                              = "base/setLike/?F=android&V=" + Global.getAppVersionName();
        public static final String SETCOMMEN                            = "dynamic/setDynamicCommen/?F=android&V=" + Global.getAppVersionName();
        public static final String SETCOLLECTION                        = "base/setCollection/?F=android&V=" + Global.getAppVersionName();
        public static final String UNLooKSeting                         = "dynamic/unLookSeting/?F=android&V=" + Global.getAppVersionName();
        public static final String DLTDYNAMIC                           = "dynamic/dltDynamic/?F=android&V=" + Global.getAppVersionName();
        public static final String CANCLEACTIVITY                       = "activity/cancelActivity/?F=android&V=" + Global.getAppVersionName();
        public static final String GETDYNAMICDETAILS                    = "dynamic/getDynamicDetails/?F=android&V=" + Global.getAppVersionName();
        public static final String GETDYNAMICCOMMENT                    = "dynamic/getDynamicCommenList/?F=android&V=" + Global.getAppVersionName();
        public static final String DLTDYNAMICCOMMENT                    = "dynamic/dltDynamicCommen/?F=android&V=" + Global.getAppVersionName();
        public static final String GETFORWARDDATA                       = "dynamic/getForwardData/?F=android&V=" + Global.getAppVersionName();
        public static final String SENDENROLLEMAIL                      = "activity/sendActivityEnrollToEmail/?F=android&V=" + Global.getAppVersionName();
        public static final String GETGROUPADDCONF                      = "group/getGroupAddConf/?F=android&V=" + Global.getAppVersionName();
        public static final String ADDGROUP                             = "group/addGroup/?F=android&V=" + Global.getAppVersionName();
        public static final String GETGROUPDETAILS                      = "group/getGroupDetails/?F=android&V=" + Global.getAppVersionName();
        public static final String EDITGROUPSECTORS                     = "group/editGroupSectors/?F=android&V=" + Global.getAppVersionName();
        public static final String EDITGROUPROLE                        = "group/editGroupRole/?F=android&V=" + Global.getAppVersionName();
        public static final String EDITGROUP                            = "group/editGroup/?F=android&V=" + Global.getAppVersionName();
        public static final String SETAPPLY                             = "base/setApply/?F=android&V=" + Global.getAppVersionName();
        public static final String DLTGROUPUSER                         = "group/dltGroupUser/?F=android&V=" + Global.getAppVersionName();
        public static final String APPLYFRIENDGROUP                     = "group/applyFriendGroup/?F=android&V=" + Global.getAppVersionName();
        public static final String GETGROUPUSERLIST                     = "base/getGroupUserList/?F=android&V=" + Global.getAppVersionName();
        public static final String EDITEUSERLABLE                       = "user/editUserLabel/?F=android&V=" + Global.getAppVersionName();
        public static final String DLETEUSERLABLE                       = "user/dltUserLabel/?F=android&V=" + Global.getAppVersionName();
        public static final String GETLABLELIST                         = "user/getLabelUserList/?F=android&V=" + Global.getAppVersionName();
        public static final String GETDRIENDINFO                        = "user/getFriendInfo/?F=android&V=" + Global.getAppVersionName();
        public static final String GETACTIVITYSIGNCODE                  = "activity/getActivitySignInCode/?F=android&V=" + Global.getAppVersionName();
        public static final String SETUSERMARK                          = "user/setUserMark/?F=android&V=" + Global.getAppVersionName();
        public static final String SETUSERLABLE                         = "user/setUserLabel/?F=android&V=" + Global.getAppVersionName();
        public static final String SETFOLLOW                            = "base/setFollow/?F=android&V=" + Global.getAppVersionName();
        public static final String DLEFRIEND                            = "user/dltFriend/?F=android&V=" + Global.getAppVersionName();
        public static final String ADDARTICAL                           = "release/add_article/?F=android&V=" + Global.getAppVersionName();
        public static final String CREATEGROUPROOM                      = "chat/createGroupRoom/?F=android&V=" + Global.getAppVersionName();
        public static final String GETARTICALDETAILS                    = "dynamic/getArticleDetails/?F=android&V=" + Global.getAppVersionName();
        public static final String MSGDAO                               = "message/msgDo/?F=android&V=" + Global.getAppVersionName();
        public static final String ADDALBUM                             = "common/addAlbum/?F=android&V=" + Global.getAppVersionName();
        public static final String DLTGROUPSECTORSROLE                  = "group/dltGroupSectorsRole/?F=android&V=" + Global.getAppVersionName();
        public static final String GETINITCONF                          = "base/getInitConf/?F=android&V=" + Global.getAppVersionName();
        public static final String ADDPICTURE                           = "release/addPicture/?F=android&V=" + Global.getAppVersionName();
        public static final String DLTALBUM                             = "common/dltAlbum/?F=android&V=" + Global.getAppVersionName();
        public static final String DLTDEFALBUM                          = "common/dltDefAlbum/?F=android&V=" + Global.getAppVersionName();
        public static final String DLTPICTURE                           = "common/dltPicture/?F=android&V=" + Global.getAppVersionName();
        public static final String SETALBUMCOVER                        = "common/setAlbumCover/?F=android&V=" + Global.getAppVersionName();
        public static final String LEAVEGROUP                           = "group/leaveGroup/?F=android&V=" + Global.getAppVersionName();
        public static final String SETREPORT                            = "base/setReport/?F=android&V=" + Global.getAppVersionName();
        public static final String SETGROUPTRANSFER                     = "group/setGroupTransfer/?F=android&V=" + Global.getAppVersionName();
        public static final String QRANALYSIS                           = "base/qrAnalysis/?F=android&V=" + Global.getAppVersionName();
        public static final String GETALBUMTOPLIST                      = "common/getAlbumTopList/?F=android&V=" + Global.getAppVersionName();
        public static final String GETTARGETINFO                        = "user/getTargetUserInfo/?F=android&V=" + Global.getAppVersionName();
        public static final String ENROLLACTIVITY                       = "activity/enrollActivity/?F=android&V=" + Global.getAppVersionName();
        public static final String ADDACTIVITYPICTURE                   = "activity/addActivityPicture/?F=android&V=" + Global.getAppVersionName();
        public static final String EDITGROUPUSER                        = "group/editGroupUser/?F=android&V=" + Global.getAppVersionName();
        public static final String SETGROUPDISSOLUTION                  = "group/setGroupDissolution/?F=android&V=" + Global.getAppVersionName();
        public static final String APPLYGROUPAUTH                       = "group/applyGroupAuth/?F=android&V=" + Global.getAppVersionName();
        public static final String SENDCODE                             = "base/sendCode/?F=android&V=" + Global.getAppVersionName();
        public static final String GETMSGTYPELIST                       = "message/getMsgTypeList/?F=android&V=" + Global.getAppVersionName();
        public static final String GETMSGLIST                           = "message/getMsgList/?F=android&V=" + Global.getAppVersionName();
        public static final String GETACTIVITYLIST                      = "activity/getActivityList/?F=android&V=" + Global.getAppVersionName();
        public static final String GETACTIVITYPICTURELIST               = "activity/getActivityPictureList/?F=android&V=" + Global.getAppVersionName();
        public static final String GETUSERFOLLOWLIST                    = "user/getUserFollowList/?F=android&V=" + Global.getAppVersionName();
        public static final String GETALBUMLIST                         = "common/getAlbumList/?F=android&V=" + Global.getAppVersionName();
        public static final String GETALBUMCHILDLIST                    = "common/getAlbumChildList/?F=android&V=" + Global.getAppVersionName();
        public static final String GETALBUMDETAILS                      = "common/getAlbumDetails/?F=android&V=" + Global.getAppVersionName();
        public static final String SETALBUM                             = "common/setAlbum/?F=android&V=" + Global.getAppVersionName();
        public static final String SETUSERPRIVACY                       = "user/setUserPrivacy/?F=android&V=" + Global.getAppVersionName();
        public static final String CHECKCODE                            = "base/checkCode/?F=android&V=" + Global.getAppVersionName();
        public static final String SETUSERPASS                          = "user/setUserPass/?F=android&V=" + Global.getAppVersionName();
        public static final String GetUSERINFO                          = "user/getUserInfo/?F=android&V=" + Global.getAppVersionName();
        /**
         * SCHOOLLIST and GETSCHOOLLIST further down use the same prefix and the same version call,
         * so they always yield equal strings. They remain separate fields, and both must be edited
         * to keep them in step.
         */
        public static final String SCHOOLLIST                           = "base/getSchoolList/?F=android&V=" + Global.getAppVersionName();
        public static final String EDITUSERINFO                         = "user/editUserInfo/?F=android&V=" + Global.getAppVersionName();
        public static final String GETMARKETINGBANNER                   = "marketing/getMarketingBanner/?F=android&V=" + Global.getAppVersionName();
        public static final String GETMARKETINGNEWS                     = "marketing/getMarketingNew/?F=android&V=" + Global.getAppVersionName();
        public static final String GETMARKETINGDATA                     = "marketing/getMarketingData/?F=android&V=" + Global.getAppVersionName();
        public static final String GETMARKETINGWORKS                    = "marketing/getMarketingWorks/?F=android&V=" + Global.getAppVersionName();
        public static final String GETMARKETINGWORKSTYPE                = "marketing/getMarketingWorksType/?F=android&V=" + Global.getAppVersionName();
        public static final String GETRCOMMENDGROUPLIST                 = "group/getGroupRecommendTypeList/?F=android&V=" + Global.getAppVersionName();
        public static final String GETGROUPRCOMMENDLIST                 = "group/getGroupRecommendList/?F=android&V=" + Global.getAppVersionName();
        public static final String GETGROUPUSRLIST                      = "chat/getGroupRoomUserList/?F=android&V=" + Global.getAppVersionName();
        public static final String REMOVEGROUPUSER                      = "chat/removeGroupRoomUser/?F=android&V=" + Global.getAppVersionName();
        public static final String JOINGROUPROOM                        = "chat/joinGroupRoom/?F=android&V=" + Global.getAppVersionName();
        public static final String GETGROUPROOMMSGLIST                  = "chat/getGroupRoomMsgList/?F=android&V=" + Global.getAppVersionName();
        public static final String ADDCOUNT                             = "release/addCount/?F=android&V=" + Global.getAppVersionName();
        public static final String GETACTIVITYENROLLIST                 = "activity/getActivityEnrollList/?F=android&V=" + Global.getAppVersionName();
        public static final String GETACTIVITYSIGNINLIST                = "activity/getActivitySignInList/?F=android&V=" + Global.getAppVersionName();
        public static final String COMPLETEACTIVITYSIGNIN               = "activity/completeActivitySignIn/?F=android&V=" + Global.getAppVersionName();
        public static final String GETACTIVITYCOVERLIST                 = "activity/getActivityDefaultCoverList/?F=android&V=" + Global.getAppVersionName();
        public static final String ADDNOTICE                            = "release/addNotice/?F=android&V=" + Global.getAppVersionName();
        public static final String GETCOUNTLIST                         = "notice/getCountList/?F=android&V=" + Global.getAppVersionName();
        public static final String GETNOTICELIST                        = "notice/getNoticeList/?F=android&V=" + Global.getAppVersionName();
        public static final String GETCOUNTDETAILS                      = "notice/getCountDetails/?F=android&V=" + Global.getAppVersionName();
        public static final String GETCOUNTDETAILSBYMASTER              = "notice/getCountDetailsByMaster/?F=android&V=" + Global.getAppVersionName();
        public static final String GETNOTICEDETAILSBUMASTER             = "notice/getNoticeDetailsByMaster/?F=android&V=" + Global.getAppVersionName();
        public static final String REMINDAGAIN                          = "notice/remindAgain/?F=android&V=" + Global.getAppVersionName();
        public static final String SENDCOUNTRESULTTOEMAIL              = "notice/sendCountResultToEmail/?F=android&V=" + Global.getAppVersionName();
        public static final String GETSMSSTATUS                         = "notice/getSmsStatus/?F=android&V=" + Global.getAppVersionName();
        public static final String LOGIN                                = "user/login?F=android&V=" + Global.getAppVersionName();
        public static final String GETGROUPAUTH                         = "group/getGroupAuth/?F=android&V=" + Global.getAppVersionName();
        public static final String GETSMSALLOWCOUNTRYLIST               = " base/getSmsAllowCountryList/?F=android&V=" + Global.getAppVersionName();
        public static final String FORGETPASSWORD                       = "user/forgetPassword/?F=android&V=" + Global.getAppVersionName();
        public static final String GETSCHOOLLIST                        = "base/getSchoolList/?F=android&V=" + Global.getAppVersionName();
        public static final String REGISTER                             = "base/register/?F=android&V=" + Global.getAppVersionName();
        public static final String OAUTHREGISTER                        = "base/oAuthRegister/?F=android&V=" + Global.getAppVersionName();
        public static final String OAUTHLOGIN                           = "base/oAuthLogin/?F=android&V=" + Global.getAppVersionName();
        public static final String OAUTHBIND                            = "base/oAuthBind/?F=android&V=" + Global.getAppVersionName();
        public static final String GETRONGYTOKEN                        = "base/getRongyToken/?F=android&V=" + Global.getAppVersionName();
        public static final String GETGROUPANDGROUPACTIVITYUSERLIST     = "group/getGroupAndGroupActivityUserList/?F=android&V=" + Global.getAppVersionName();
        public static final String GETPRECINCONF                        = "group/getPrecinctConf/?F=android&V=" + Global.getAppVersionName();
        public static final String GETRECOMMENDFOLLOWGROUPLIST          = "group/getRecommendFollowGroupList/?F=android&V=" + Global.getAppVersionName();
        public static final String GETPRECINCTTYPEGROUPLIST             = "group/getPrecinctTypeGroupList/?F=android&V=" + Global.getAppVersionName();
        public static final String SEARCHGROUP                          = "group/searchGroup/?F=android&V=" + Global.getAppVersionName();
        public static final String SWITCHPREINCTGROUP                   = "group/switchPrecinctGroup/?F=android&V=" + Global.getAppVersionName();
        public static final String GETGROUPVISITORLIST                  = "group/getGroupVisitorList/?F=android&V=" + Global.getAppVersionName();
        public static final String GETGROUPGOINGLIST                    = "group/getGroupGoingList/?F=android&V=" + Global.getAppVersionName();
        public static final String GETARTICLELIST                       = "dynamic/getArticleList/?F=android&V=" + Global.getAppVersionName();
        /**
         * This is the last version-suffixed field. Any new path meant for this group must repeat
         * the '?F=android&V=' plus Global.getAppVersionName() tail in its own initialiser, because
         * the tail is written out per field and not added centrally here.
         */
        public static final String GETGROUPFRIENDLIST                   = "group/getGroupFriendList/?F=android&V=" + Global.getAppVersionName();

        /**
         * From this line the paths return to plain literals with no query string and no version,
         * so they are compile-time constants again. Several repeat a value already declared under
         * another name; each repeat is noted where it occurs.
         */
        public static final String ABOUT_COMMON_INFO_PATH  = "school/mark/newsList";
        public static final String GET_COMMON_LABEL  = "public/common/sendLabel";   // 获取通用标签
        public static final String ADD_LABER  = "public/common/addLabel";   // 添加标签
        public static final String UPDATE_LABEL  = "public/common/updateLabel";   // 修改转发标签
        public static final String CONTEST_TAB_PATH  = "school/lecture/contestModular";   // 获取竞赛模块
        /**
         * FORGET_PWD_PATH and REGISTER_PATH below sit under the public/ prefix with no version
         * query. FORGETPASSWORD and REGISTER above use user/ and base/ with the version query, so
         * the pairs are different strings, not aliases.
         */
        public static final String FORGET_PWD_PATH  = "public/login/forget_password";   // 忘记密码
        public static final String REGISTER_PATH  = "public/register/reg";   // 注册
        public static final String REFRESH_RONGYUN_TOKEN_PATH  = "public/rongyapi/refreshToken";   // 刷新融云token
        public static final String GET_LECTURE_LIST_PATH  = "school/lecture_list/lectureList";   // 获取微课列表
        /**
         * GET_LECTURE_LIST_PATH2, 3 and 4 share the lecture_list prefix and the description of
         * GET_LECTURE_LIST_PATH. Each ends in a different final segment, so the four name distinct
         * endpoints rather than aliases.
         */
        public static final String GET_LECTURE_LIST_PATH2  = "school/lecture_list/rmdLecture";//获取微课列表
        public static final String GET_LECTURE_LIST_PATH3  = "school/lecture_list/oneLecture";//获取微课列表
        public static final String GET_LECTURE_LIST_PATH4  = "school/lecture_list/twoLecture";//获取微课列表
        public static final String GET_LECTURE_ROOM_HOME_PATH = "school/room/roomHome";// 获取课程室首页信息
        public static final String IS_OPEN_LECTURE_ROOM_PATH = "school/user/userInfo";// 我是否开通课程室
        public static final String CHECK_PASSWORD_PATH = "school/lecture_list/checkPassword";// 验证课程密码
        public static final String SET_LECTURE_ROOM_PATH = "school/room/setRoom";// 设置课程室资料
        public static final String GET_VEDIO_IMAGES_PATH = "school/course/coursePicture";// 获取课程图片
        public static final String CREATE_ROOM_PATH = "school/room/createRoom";// 创建课程室
        public static final String GET_WITHDRAW_INFO_PATH = "school/balance/accountList";// 课程室提现信息
        public static final String GET_LECTURE_VERIFY_RESULT_PATH = "school/room/authData";// 查看已提交资料
        public static final String PAY_LECTURE_PATH = "public/cashier/index";// 课程购买支付公用接口
        public static final String EDIT_ALIPAY_PATH = "school/balance/editAccount";// 修改支付宝
        public static final String ADD_ALIPAY_PATH = "school/balance/addAccount";// 添加支付宝
        public static final String REPORT_ROOM_PATH = "school/course/reportRoom";// 举报课程室及课
        public static final String UPDATE_BASE_INFO = "school/user/setUser";// 修改当前用户基本信息
        public static final String SEARCH_SCHOOL_PATH = "public/comshare/schoolList";// 搜索学校
        public static final String GET_BALANCE_PATH = "school/balance/balance";// 获取当前用户账户余额
        public static final String APPLY_WITHDRAW_PATH = "school/balance/applyCash";// 申请提现
        public static final String GET_VIDEO_COMMENT_PATH = "school/course/commentList";// 获取视频评论列表
        public static final String COMMENT_VIDEO_PATH = "school/course/addComment";// 添加视频评论
        public static final String GET_RED_MONEY_PATH = "school/course/rewardList";// 获取打赏列表
        public static final String GET_FANS_NUM_PATH = "school/room/myRoom";// 获取粉丝总数
        public static final String EDIT_LECTURE_PATH  = "school/lecture/setOrdinary";   // 编辑普通课
        public static final String EDIT_LECTURE_SERIES_PATH  = "school/lecture/setSeries";   // 编辑系列课
        public static final String GET_GROUP_CODE_BY_ID_PATH  = "school/group/groupCode";   // 根据id获取组织码
        public static final String GET_ONLINE_LECTURE_MSG_PATH  = "school/lecture/index";   // 获取在线直播信息
        public static final String CREATE_LECTURE_PATH  = "school/room/createLecture";   // 创建课
        public static final String CREATE_LECTURE_ORDER_PATH  = "school/order/createOrder";   // 创建课订单
        public static final String GET_LECTURE_SERIES_HOME_PATH  = "school/lecture/seriesHome";   // 获取系列课主页信息
        public static final String GET_BUY_RECORD_PATH  = "school/room/buyLecture";   // 获取购课记录
        public static final String GET_LECTURE_SERIES_INFO_PATH  = "school/lecture/seriesInfo";   // 获取系列课信息列表
        /**
         * Holds the same value as ADDFRIENDAPPLY declared later; the two are independent
         * constants.
         */
        public static final String ADD_FRIEND_PATH  = "public/friendryapi/addFriendApply";   // 添加朋友
        public static final String GET_FRIEND_LIST_PATH  = "public/friends/getFriLists";   // 获取个人朋友列表
        public static final String EDIT_ORGANIZ_STRUCT_PATH  = "school/group/addFrame";   // 添加组织结构
        public static final String ORGANIZ_STRUCT_PATH  = "school/group/frame";   // 组织架构
        public static final String UPDATE_ORGANIZ_STRUCT_PATH  = "school/group/editFrame";   // 编辑组织架构
        public static final String DEAL_WITH_ADD_FRIENDS_OPERA_PATH  = "public/friendryapi/addFriendApplyDo";   // 处理加朋友操作
        public static final String GET_FRIEND_OR_GROUD_PATH  = "public/friends/getFriendOrGroud";   // 查找朋友或组织
        public static final String DEL_ORGANIZ_MEMBER_PATH  = "school/group/deletePeople";   // 删除组织权限人员
        public static final String EDIT_ORGANIZ_MEMBER_PATH  = "school/group/editPeople";   // 编辑组织权限人员
        public static final String JOIN_ORGANIZ_PATH  = "school/group/joinGroup";   // 加入组织
        /**
         * Holds the same path as DISMISS_ORGANIZATION further down, although the two carry
         * different descriptions. Either name sends exactly the same string.
         */
        public static final String DISS_ORGANIZ_PATH  = "school/group/outGroup";   // 解散组织
        public static final String TRANS_ORGANIZ_MEMBER_PATH  = "school/group/assignGroup";   // 转让组织
        public static final String ORGANIZ_INVITE_PATH  = "school/group/requestGroup";   // 邀请
        public static final String UP_ORGANIZ_MEMBER_PATH  = "school/group/addAdmin";   // 升级组织权限人员
        public static final String GET_ORGANIZ_ROLE_PATH  = "school/group/labelList";   // 获取组织权限
        public static final String DEL_ORGANIZ_STRUCT_PATH  = "school/group/deteleFrame";   // 删除组织结构
        public static final String DEAL_WITH_ORGANIZ_OPERA  = "school/group/handlePeople";   // 处理组织操作
        public static final String ORGANIZATION_DETAILS  = "school/group/detail";   // 组织详情
        public static final String EDIT_ORGANIZ_HEAD_PATH  = "school/group/setImage";   // 修改组织头像
        public static final String DELETE  = "school/group/deleteToll";   // 删除工具
        public static final String TEMPLATE_LIST  = "school/group/templateList";   // 模板列表
        public static final String TOOLS_LIST  = "school/group/toolList";   // 工具列表
        public static final String GROUPNEWS  = "school/group/groupNews";   // 首页信息显示
        public static final String OPERA_NOTICE_PATH  = "school/notice/sign_up";   // 报名
        public static final String OPERA_SIGN_UP_PATH  = "school/news/sign_up";   // 报名
        public static final String GET_ORGANIZ_INFO_DETAILS_PATH  = "school/news/detail";   // 获取组织信息详情
        public static final String GET_ORGANIZ_RESEARCH_DETAILS_PATH  = "school/survey/detail";   // 获取组织调研详情
        public static final String GET_ORGANIZ_NOTICE_DETAILS_PATH  = "school/notice/detail";   // 获取组织通知详情
        public static final String ADD_DISCUSS  = "public/common/addDiscuss";   // 评论
        public static final String GET_COMMENT_LIST  = "public/common/discussList";   // 获取评论列表
        public static final String AGAIN_SEND  = "public/common/againSend";   // 重新发送
        /**
         * Holds the same value as GET_ORGANIZ_MEMEBER_PATH near the end of the class.
         * GET_MEMBERL_ALL uses the public/common prefix and is a separate path.
         */
        public static final String GET_MEMBERL_LIST  = "school/group/peopleList";   // 获取组织成员列表
        /**
         * ADD_Notice and ADD_NOTICE differ only in letter case. Java treats them as two distinct
         * fields, but both hold the same string.
         */
        public static final String ADD_Notice  = "school/notice/addNotice";   // 发布组织通知
        /**
         * Holds the same string as PUBLISH_LIMIT declared a few lines below.
         */
        public static final String GET_MY_POWER_PATH  = "public/common/groupPower";   // 通知权限查询（是否有发布通知权限）
        public static final String ADD_SURVEY  = "school/survey/addSurvey";   // 发布组织调研
        public static final String ADD_NEWS  = "school/news/addNews";   // 发布组织信息
        public static final String ARCHIVE  = "school/news/fileList";   // 档案列表
        public static final String UPFILE_PATH  = "school/photo/upFile";   // 上传档案
        public static final String DLTFILE_PATH  = "school/photo/dltFile";   // 删除档案
        public static final String ADD_NOTICE  = "school/notice/addNotice";   // 添加组织通知
        public static final String ADD_STATISTICS  = "school/statistics/addStatistics";   // 添加组织统计
        public static final String PUBLISH_LIMIT  = "public/common/groupPower";   // 发布权限查询
        /**
         * Holds the same value as GET_ORGANIZ_PHOTO_PATH at the end of the class.
         */
        public static final String PUBLISH_PHOTO_LIST  = "school/photo/photoList";   // 图集查询
        /**
         * PUBLISH_PHOTO and ADD_PHOTO below both resolve to school/photo/addPhoto. ADDPHOTO,
         * without the underscore, is a different path under school/user.
         */
        public static final String PUBLISH_PHOTO  = "school/photo/addPhoto";   // 发布图集
        public static final String CREATE_PHOTO  = "school/photo/addFile";   // 创建图集档案
        public static final String ADD_STATISTICS_DATA  = "school/statistics/addData";   // 提交统计数据
        public static final String ADD_SURVEY_DATA  = "school/survey/addData";   // 提交调研数据
        /**
         * Holds the same value as GET_ACTIVITY_FILE_LIST_PATH further down.
         */
        public static final String HISTORY_ARCHIVE_LIST  = "school/group/newsFile";   // 历史档案列表
        /**
         * HISTORY_INFO_ADD_ARCHIVE and PUBLISH_INFO_ADD_ARCHIVE hold the same path, so either name
         * produces the same request target.
         */
        public static final String HISTORY_INFO_ADD_ARCHIVE  = "school/news/addFile";   // 信息添加到档案
        public static final String PUBLISH_INFO_ADD_ARCHIVE  = "school/news/addFile";   // 信息添加到档案
        /**
         * Holds the same value as GET_UN_READ_MSG_NUM below.
         */
        public static final String HAS_NOT_READ  = "public/message/has_not_read";   // 是否有未读消息
        public static final String CENTER_GROUP_NEW_PATH  = "school/user/newsList";   // 我参与的组织最新信息
        public static final String INFOMATIONINFO_LIST  = "school/news/newsList";   // 信息列表
        public static final String GET_IS_QUA  = "school/news/isQua";   // 是否合格
        public static final String GET_REFUSE_REASON_NEWS  = "school/news/refuse";   // 信息驳回原因
        public static final String GET_REFUSE_REASON_NOTICE  = "school/notice/refuse";   // 通知驳回原因
        public static final String GET_TWO_MESSAGE_LIST_PATH  = "school/message/messageList";   // 获取两级消息列表
        public static final String GET_ORGANIZ_TYPE  = "school/group/groupType";   // 获取组织类型
        public static final String SHARE_FOLDER_LIST_PATH  = "school/group/toolsFileLists";   // 获取分享文件夹列表
        public static final String SHARE_FOLDER_DETAILS_LIST_PATH  = "school/group/toolsFileDetail";   // 获取分享文件夹详情列表
        public static final String CREATE_SHARE_FOLDER_PATH  = "school/group/addToolFile";   // 创建文件夹
        public static final String REMOVE_SHARE_FOLDER_PATH  = "school/group/moveTools";   // 移除分享文件夹
        public static final String ADD_PHOTO  = "school/photo/addPhoto";   // 添加照片
        /**
         * Holds the same path as CHANGE_FOLLOW_PATH below; both are kept as separate literals.
         */
        public static final String ADD_FOLLOW_ROOM_PATH  = "school/lecture/addFollow";   // 关注/取消关注
        public static final String GET_ACTIVITY_FILE_LIST_PATH  = "school/group/newsFile";   // 获取活动档案列表
        public static final String GET_ACTIVITY_INFO_LIST_PATH  = "school/group/fileDetail";   // 获取活动档案详情列表
        public static final String ADD_SCHEDUL_PATH  = "school/room/addCourse";   // 添加日程表
        public static final String GET_FOLLOW_LECTURE_PATH  = "school/room/followLecture";   // 获取我关注的课
        public static final String GET_PHOTO_CICLE_PATH  = "school/photo/dynamicList";   // 获取图集圈列表
        public static final String PHOTO_CICLE_IS_LIKE_PATH  = "school/photo/doLike";   // 图片点赞
        /**
         * Holds the same value as SCHOOL_PHOTOADDDISCUSS further down.
         */
        public static final String PHOTO_CICLE_COMMENT_PATH  = "school/photo/addDiscuss";   // 图片评论
        public static final String GET_PHOTO_DETAILS_PATH  = "school/photo/detail";   // 图片详情
        public static final String GET_ROOM_INFO_PATH  = "school/room/roomInfo";   // 获取课程室信息
        public static final String GET_COURSE_DETAIL_PATH  = "school/course/courseHome";   // 获取课程详情
        public static final String DELETE_SCHOOL_PHOTO_PATH  = "school/square/deleteSquare";   // 删除某条动态
        public static final String SQUARE_PHOTO_DETAILS  = "school/square/detail";   // 详情
        public static final String DEL_ADDRESS_PATH  = "public/address/delete";   // 删除地址
        public static final String SET_DEFAULT_ADDRESS_PATH  = "public/address/set_default";   // 设为默认
        public static final String ADD_ADDRESS_PATH  = "public/address/add";   // 添加地址
        public static final String ADDRESS_LIST_PATH  = "public/address/index";   // 地址列表
        public static final String GET_NEW_PEOPLE_PATH  = "school/group/isNewJoin";   // 获取新成员
        public static final String PHOTODETAIL  = "school/user/photoDetail";   // 获取图集动态详情
        public static final String DYNAMICDETAIL  = "school/photo/dynamicDetail";//动态详情
        public static final String GET_SHARE_INFO_PATH  = "public/share/index";   // 获取分享信息
        public static final String GET_LECTURE_DETAIL_PATH  = "school/lecture/ordinaryHome";   // 获取普通课主页信息
        public static final String COLLECTION_ADD_OR_CANCEL  = "school/news/addCollection";   // 添加/取消 收藏
        public static final String CHANGE_FOLLOW_PATH  = "school/lecture/addFollow";   // 关注/取消关注课程

        public static final String DEL_MESSAGE_PATH  = "public/message/deleteMessage";   // 删除消息
        public static final String GET_SMS_CODE  = "public/sms/sendCode";   // 发送短信验证码
        /**
         * SCHOOLCOLUMN and SQUARE_OUR_SCHOOL share one value, and so do SQUARERMD and
         * SQUARE_RECOMMEN a few lines below. In each pair, an edit to one field is not carried to
         * the other.
         */
        public static final String SCHOOLCOLUMN  = "school/square/schoolColumn";   // 学校栏目
        public static final String ADDFRIENDAPPLY  = "public/friendryapi/addFriendApply";   // 添加朋友
        public static final String DELETEVISITOR  = "school/other/deleteVisitor";   // 清空访客列表
        public static final String SIDEBAR  = "school/group/sidebar";   // 侧边栏
        public static final String SQUARE_OUR_SCHOOL  = "school/square/schoolColumn";   // 获取我们的学校
        public static final String NOVELTYLIST  = "school/square/noveltyList";   // 精彩动态列表
        public static final String SQUARERMD  = "school/square/squareRmd";   // 广场推荐
        public static final String SQUARE_RECOMMEN  = "school/square/squareRmd";   // 广场推荐
        public static final String PLATFORMRMD  = "school/square/platformRmd";   // 平台推荐
        public static final String SCHOOL_PHOTOADDDISCUSS  = "school/photo/addDiscuss";   // 图片评论
        public static final String OTHERDYNAMICLIST  = "school/other/otherDynamicList";   // 他人图集
        public static final String OTHERHOME  = "school/user/otherHome";   // 他人主页
        public static final String DELETEPHOTO  = "school/photo/deleteDynamic";   // 删除动态
        public static final String OTHERDELETEPHOTO  = "school/other/deletePhoto";   // 他人动态删除
        public static final String OTHERVISITORLIST  = "school/other/otherVisitorList";   // 他人访客列表
        public static final String DYNAMICNUMS  = "school/photo/dynamicNums";   // 动态数量
        public static final String SCHOOL_RECOMMEND_PATH  = "school/square/schoolRmd";   // 推荐学校接口
        public static final String NEWDYNAMICLIST  = "school/photo/newDynamicList";   // 新动态数接口
        public static final String SHIELDPHOTO  = "school/photo/shieldPhoto";   // 屏蔽照片一天
        public static final String SET_VERIFY_STATUS  = "school/group/isCheck";   // 设置审核状态
        public static final String MY_MESSAGE_LIST_PATH  = "public/message/messageTpdId";   // 我的信息
        public static final String GET_UN_READ_MSG_NUM  = "public/message/has_not_read";   //是否有未读信息
        public static final String DEL_DYNAMIC_COLLECT_PATH  = "school/user/changeCollection";   // 删除动态收藏
        /**
         * These oAuth paths use the public/login and public/register prefixes and carry no
         * version. OAUTHLOGIN and OAUTHBIND above use base/ with the version query, so the two
         * sets are different strings.
         */
        public static final String AUTHOR_LOGIN_PATH  = "public/login/oAuthLogin";   // 三方登录
        public static final String AUTUOR_BIND_OLD_PHONE_PATH  = "public/login/oAuthBind";   // 绑定已有手机号
        public static final String AUTHOR_BIND_NEW_PHONE_PATH  = "public/register/regAhtuByPassenger";   // 绑定新手机号
        public static final String MESSAGE_SET_IS_READ_PATH  = "public/message/messageHasRead";   // 消息设置为已读
        public static final String APPLY_ATTENTION  = "public/common/applyData";   // 我的关注/申请
        public static final String GET_SYSTEM_MSG_LIST_PATH  = "public/message/systemMessage";   // 系统消息列表
        public static final String DISMISS_ORGANIZATION  = "school/group/outGroup";   // 退出组织
        public static final String CREATE_ORGANIZ_PATH  = "school/group/addGroup";   // 创建组织
        public static final String CHECK_ORGANIZ_NAME_PATH  = "school/group/checkName";   // 校验组织名称
        public static final String ATTENTION_ORGANIZATION  = "school/group/addFollow";   // 关注组织
        public static final String GET_MEMBERL_ALL  = "public/common/peopleList";   // 获取组织成员列表
        public static final String GET_ORGANIZ_MSG_LIST_PATH  = "school/message/groupMessage";   // 获取组织消息列表
        public static final String CONTESTS_BANER  = "school/competition/bannerList";   // 获取竞赛的Banner
        public static final String CONTESTS_MODEL_LIST  = "school/competition/toolTemplate";   // 获取竞赛的模块
        public static final String CONTESTS_MODEL_ADD  = "school/group/addToll";   // 竞赛模块添加
        public static final String CONTESTS_WORKS_LIBRARY_LIST  = "school/competition/worksLibrary";   // 获取竞赛的作品库列表
        public static final String CONTESTS_WORKS_DETAILS  = "school/competition/worksDetail";   // 获取竞赛的作品详情
        public static final String ADDPHOTO  = "school/user/addPhoto";   // 添加照片
        public static final String ADDPHOTOFILE  = "school/user/addPhotoFile";   // 创建相册
        public static final String MYPHOTO  = "school/user/myPhoto";   // 我的相册
        /**
         * The H5_ fields differ from the API paths above in that each begins with '/'.
         * Concatenating one onto a base that already ends in '/' therefore gives a double slash.
         * H5_INVITE_FRIEND_URL ends with a bare '?', which leaves the whole query string to
         * whatever is appended after it.
         */
        public static final String H5_INVITE_FRIEND_URL = "/wap/apph5/invite.html?";   //邀请朋友
        /**
         * Ends in 'token=', so the appended value becomes the token parameter directly. For a
         * token abc, the result is '/wap/apph5/reward_list.html?token=abc'. The withdraw, trade
         * and activity-introduction pages follow the same pattern.
         */
        public static final String H5_GIVE_MONEY_URL = "/wap/apph5/reward_list.html?token=";   // 打赏列表
        public static final String H5_WITHDRAW_LIST_URL = "/wap/apph5/cash_list.html?token=";   // 提现列表
        public static final String H5_TRADE_LIST_URL = "/wap/apph5/trade_list.html?token=";   // 交易列表
        /**
         * Ends in 'id=' rather than 'token=', so the appended value is read as the id parameter.
         */
        public static final String H5_ABOUT_COMMON_INFO_URL = "/wap/apph5/news_dasai.html?id=";   // 获取关于赛事的信息
        /**
         * This page and H5_USER_AGREEMENT carry no query at all, so any parameter added to them
         * needs a leading '?', not '&'.
         */
        public static final String H5_ORGANIZ_PERMISSION_URL = "/wap/apph5/tissue.html";   // 组织权限说明
        public static final String H5_USER_AGREEMENT = "/wap/apph5/agreement.html";   // 用户协议
        public static final String H5_ACTIVITY_INTRODUCTION_URL = "/wap/apph5/activity-info.html?token=";   // 活动介绍
        /**
         * After the H5 block, the remaining fields are again relative API paths with no leading
         * slash and no version query.
         */
        public static final String CHECK_VERSION_PATH = "public/update/checkVersion";   // 更新检测
        public static final String SEND_EMAIL = "public/common/sendEmail";   // 发送邮件
        public static final String LECTURE_TYPE_PATH = "school/room/lectureClass";// 获取课程室类型
        public static final String LECTURE_ROOM_VERIFY_PATH = "school/room/applyData";// 课程室资料
        public static final String GET_ORGANIZ_MEMEBER_PATH = "school/group/peopleList";//获取组织成员列表
        public static final String GET_ORGANIZ_PHOTO_PATH = "school/photo/photoList";//获取图集列表
    }

    /**
     * Abstract base for dialog descriptions, so only the concrete subclasses below can be
     * instantiated. Despite the Res suffix, titleRes and contentRes are Strings rather than int
     * resource ids, so they carry the text itself. These are instance fields even though the class
     * is nested in an interface, so each description object keeps its own values.
     */
    abstract class DialogInfo {
        public String titleRes;
        public String contentRes;
        /**
         * Defaults to false, like any unassigned boolean field. Nothing in these classes reads it;
         * it only matters to whatever code consumes the description.
         */
        public boolean blockCaller;
    }

    /**
     * One-button variant. A concrete subclass must implement both onBtnClick and onCancell, since
     * both are abstract. hasTitle starts true and stays so unless a caller sets it to false.
     */
    abstract class OneBtnDialogInfo extends DialogInfo {
        public boolean hasTitle = true;
        public String btnTxtRes;
        /**
         * int fields default to 0 when not assigned, and 0 is never a valid Android resource id. A
         * caller that skips this field and the background id below leaves them referring to no
         * resource.
         */
        public int rBtnTextColorResId;
        public int rBtnBackgroundResId;

        public abstract void onBtnClick();

        public abstract void onCancell();
    }

    /**
     * Two-button variant whose right-button callback receives a String, unlike TwoBtnDialogInfo,
     * where it takes no argument. The isBackDismiss and isOnlyOneBtn flags exist only on
     * TwoBtnDialogInfo. All three boolean flags here start true. A concrete subclass must
     * implement onCancell, onLeftBtnClick and onRightBtnClick(String).
     */
    abstract class TwoBtnDialogInfo2 extends DialogInfo {
        public boolean hasTitle = true;
        public boolean isClickDismiss = true;
        public boolean isOnTouchCancal = true;

        public String lBtnTxtRes;
        public String rBtnTxtRes;
        public int rBtnTextColorResId;
        public int rBtnBackgroundResId;

        /**
         * Null unless a caller assigns a View. As a plain public field, it keeps a reference to
         * that View for as long as this object is reachable.
         */
        public View extraMsgView = null;
        public abstract void onCancell();

        public abstract void onLeftBtnClick();

        /**
         * The String parameter is the only channel in this variant for passing a value back to the
         * subclass. Its content is decided by whichever code invokes the callback.
         */
        public abstract void onRightBtnClick(String newVal);
    }

    /**
     * Two-button variant with a no-argument right-button callback. It adds two flags over
     * TwoBtnDialogInfo2: isBackDismiss, which starts true, and isOnlyOneBtn, which starts false. A
     * concrete subclass must still implement all three abstract callbacks even when isOnlyOneBtn
     * is set, since the language requires it regardless of any flag.
     */
    abstract class TwoBtnDialogInfo extends DialogInfo {
        public boolean hasTitle = true;
        public boolean isClickDismiss = true;
        /**
         * Only this class has this flag, and it starts true like the other dismissal flags here.
         */
        public boolean isBackDismiss = true;
        public boolean isOnTouchCancal = true;

        public String lBtnTxtRes;
        public String rBtnTxtRes;
        public int rBtnTextColorResId;
        public int rBtnBackgroundResId;
        /**
         * Stays false unless a caller sets it. When it is true, the left-button text field and
         * onLeftBtnClick still exist on the object.
         */
        public boolean isOnlyOneBtn;

        public View extraMsgView = null;
        public abstract void onCancell();

        public abstract void onLeftBtnClick();

        /**
         * Takes no argument, so a subclass that needs a result must obtain it by other means.
         * Compare onRightBtnClick(String) in TwoBtnDialogInfo2.
         */
        public abstract void onRightBtnClick();
    }
}
