/*
 * Defines integer codes for app-wide UI events sent through the framework's event dispatcher. Each
 * code is derived from an earlier constant, so all values follow from UI_EVENT_BEGIN and the order
 * of the chain matters more than the order of the declarations.
 */
package com.rallenor.hahaxiaoyuan.event;

import com.galsatra.framelib.event.EventDispatcherEnum;

/**
 * 事件分发值枚举定义
 *
 */
public class QXEventDispatcherEnum extends EventDispatcherEnum {

    /**
     * Equals 1002. That gives UI_EVENT_TOKEN_NO_USE 1003, UI_EVENT_LBS_LOC_START 1004 and
     * UI_EVENT_LBS_LOC_FINISH 1005.
     */
    private final static int UI_EVENT_BEGIN = 1001 + 1;
    // 系统-令牌失效
    public static final int UI_EVENT_TOKEN_NO_USE = UI_EVENT_BEGIN + 1;
    public static final int UI_EVENT_LBS_LOC_START = UI_EVENT_TOKEN_NO_USE + 1;
    public static final int UI_EVENT_LBS_LOC_FINISH = UI_EVENT_LBS_LOC_START + 1;



    // 支付宝支付返回
    public static final int UI_EVENT_ALIPAY_FINISH = UI_EVENT_LBS_LOC_FINISH + 2;
    // 微信支付返回
    public static final int UI_EVENT_WX_PAY_FINISH = UI_EVENT_LBS_LOC_FINISH + 1;

    /**
     * The two payment codes are declared out of order: UI_EVENT_WX_PAY_FINISH is 1006 and
     * UI_EVENT_ALIPAY_FINISH is 1007, so this code is 1008.
     */
    public static final int UI_EVENT_JPUSH_MESSAGE = UI_EVENT_ALIPAY_FINISH + 1;

    public static final int UI_EVENT_PUSH_MESSAGE = UI_EVENT_JPUSH_MESSAGE + 1;


    public static final int UI_EVENT_READ_END_MESSAGE = UI_EVENT_PUSH_MESSAGE + 1;

    // 应用更新进度
    public static final int UI_EVENT_SELF_UPDATE_DOWNLOAD_ING = UI_EVENT_READ_END_MESSAGE + 1;
    // 应用更新开始下载
    public static final int UI_EVENT_SELF_UPDATE_DOWNLOAD_START = UI_EVENT_SELF_UPDATE_DOWNLOAD_ING + 1;
    // 应用更新完成
    public static final int UI_EVENT_SELF_UPDATE_DOWNLOAD_END = UI_EVENT_SELF_UPDATE_DOWNLOAD_START + 1;

    /**
     * Equals 1014, following the three self-update codes 1011 to 1013.
     */
    public static final int UI_EVENT_NOTIFY_MAIN_REFRESH_DATA = UI_EVENT_SELF_UPDATE_DOWNLOAD_END + 1;


    public static final int UI_EVENT_REFRESH_HOME_ORGANIZ_DATA = UI_EVENT_NOTIFY_MAIN_REFRESH_DATA + 1;

    // 跳转到工具页面
    public static final int UI_EVENT_JUMP_TOOL_FRAGMENT = UI_EVENT_REFRESH_HOME_ORGANIZ_DATA + 1;
    // 跳转到资讯页面
    public static final int UI_EVENT_JUMP_INFOMATION_FRAGMENT = UI_EVENT_JUMP_TOOL_FRAGMENT + 1;
    // 融云账号异常通知
    public static final int UI_EVENT_RONGYUN_ERROR = UI_EVENT_JUMP_INFOMATION_FRAGMENT + 1;
    // 融云账号信息不正确
    public static final int UI_EVENT_RONGYUN_INCORRECT = UI_EVENT_RONGYUN_ERROR + 1;
    // 融云连接成功
    public static final int UI_EVENT_RONGYUN_SUCCESS = UI_EVENT_RONGYUN_INCORRECT + 1;
    // 头像更新
    public static final int UI_EVENT_UPDATE_PORTRAIT = UI_EVENT_RONGYUN_SUCCESS + 1;
    // 关注变化
    public static final int UI_EVENT_ATTENTION_CHANGE = UI_EVENT_UPDATE_PORTRAIT + 1;


    // 刷新消息状态
    public static final int UI_EVENT_REFRESH_MESSAGE_STATUS = UI_EVENT_ATTENTION_CHANGE + 2;

    // 发布
    public static final int UI_EVENT_PUBLISH = UI_EVENT_ATTENTION_CHANGE + 1;


    /**
     * UI_EVENT_PUBLISH takes 1023 and UI_EVENT_REFRESH_MESSAGE_STATUS takes 1024, so this code is
     * 1025.
     */
    public static final int UI_EVENT_DYNAMIC = UI_EVENT_REFRESH_MESSAGE_STATUS + 1;
    // 点赞
    public static final int UI_EVENT_LIKE = UI_EVENT_DYNAMIC + 1;

    public static final int UI_EVENT_UNLIKE = UI_EVENT_LIKE + 1;

    // 评论
    public static final int UI_EVENT_COMMENT = UI_EVENT_UNLIKE + 1;
    // 删除
    public static final int UI_EVENT_DELETE = UI_EVENT_COMMENT + 1;

    // 添加标签
    public static final int ADDLABLE = UI_EVENT_DELETE + 1;

    /**
     * Equals 1031, one after ADDLABLE at 1030.
     */
    public static final int MESSAGE = ADDLABLE + 1;

    public static final int DELETEFRIEND = MESSAGE + 1;

    public static final int ADDCOLECTION = DELETEFRIEND + 1;

    public static final int DISSMISSCOLECTION = ADDCOLECTION + 1;

    public static final int ADDSCHOOL = DISSMISSCOLECTION +1;

    public static final int REFRESHRONGYUN = ADDSCHOOL +1;

    /**
     * Ends the chain at 1037. A new code should continue from here so that it does not take a
     * value already in use.
     */
    public static final int REFRESHCONFIRM = REFRESHRONGYUN +1;
}
