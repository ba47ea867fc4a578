/*
 * Collects the strings the app uses to reach its HTTP back end. These are two base addresses read
 * from AppConfig, one literal absolute base, bare digit codes for the OA features, and relative
 * paths grouped under route prefixes such as Api/, Communication/, Store/ and YSY/. There are also
 * index.php query routes, a few of them templates with brace placeholders. The class holds only
 * public static final String fields and no methods, so it keeps no state and needs no call order.
 * Literal-valued fields are compile-time constants that Java copies into each class reading them,
 * so a changed value reaches a reader only after that reader is recompiled. Several names share
 * one value, and path forms differ in leading slash and query syntax, so check the exact string
 * before reusing a constant.
 */
package com.app.xmmj.biz;

import com.app.xmmj.constants.AppConfig;

/**
 * @brief 联网URL常量
 */
public final class HttpConstants {

    /*************** URL高可用 ************/
    public static final String O_IN_BASE_URL = AppConfig.O_IN_IP_PORT;
    /**
     * Both base fields copy AppConfig values when this class initialises. Unlike the literal
     * fields below, each one is a compile-time constant only if its AppConfig source is itself a
     * constant expression. So whether a changed AppConfig value reaches readers without
     * recompiling them depends on how AppConfig declares it. Nothing here ties a relative path to
     * one base or the other; that pairing is made wherever a request is built.
     */
    public static final String OA_BASE_URL = AppConfig.OA_IP_PORT;
    /*************** OA管理相关 ***********/
    public static final String OA_ANNOUNCEMENT_RELEASE = "1050";
    /**
     * The OA entries from here on are digit-only strings, not paths. Because they are String
     * objects, an incoming code has to be compared with equals. The == test is true only when both
     * sides are the same interned literal, which a code parsed or built at run time is not, so a
     * "1052" read from a response fails == against this field.
     */
    public static final String OA_ANNOUNCEMENT_DELETE = "1052";

    /**
     * Declaration order does not follow the values: details is 1053 while the list on the next
     * line is 1051. The announcement entries occupy 1050 to 1059, with
     * GET_ANNOUCEMENT_STATISTICAL_INDEX at 1059. Any lookup or switch therefore has to go by
     * value, never by a field's position in the class.
     */
    public static final String OA_ANNOUNCEMENT_DETAILS = "1053";
    public static final String OA_ANNOUNCEMENT_LIST = "1051";
    public static final String OA_ANNOUNCEMENT_COMMENT_LIST = "1054";
    public static final String OA_ANNOUNCEMENT_COMMENT_RELEASE = "1055";
    public static final String OA_ANNOUNCEMENT_NEW_MESSAGE_LIST = "1057";
    /**
     * The name mentions a log, but the value 1056 sits inside the announcement run. It falls
     * between OA_ANNOUNCEMENT_COMMENT_RELEASE at 1055 and OA_ANNOUNCEMENT_NEW_MESSAGE_LIST at
     * 1057, while the work-report codes further down run from 1038 to 1049 plus 10491. Match a
     * code to its feature by its value, not by the wording of the field name.
     */
    public static final String OA_DEL_LOG_COMMENT = "1056";
    public static final String OA_ANNOUNCEMENT_COMMENT_DELETE = "1058"; // 公告评论删除
    /**
     * Unlike the bare codes around it, this value is a rooted path whose last segment is 1016. It
     * has to be joined to a base like the other paths and cannot stand where a digit code is
     * expected. No field in this class holds "1016" on its own, so the trailing digits do not
     * collide with any bare code.
     */
    public static final String OA_ANNOUNCEMENT_GET_DEPART = "/oa/v1.0/1016"; // 公告获取部门联系人列表
    public static final String GET_ANNOUCEMENT_STATISTICAL_INDEX = "1059"; // 公告统计首页
    public static final String NOTICE_LIST = "1015";
    /**
     * The value falls in the member range but is declared among the announcement fields.
     * OA_ADD_MEMBER through OA_MEMBER_LIST_SEARCH cover 1020 to 1025, no field uses 1026, and this
     * one is 1027. Keep that in mind when picking a free member code, since the gap pattern is not
     * obvious from the member block alone.
     */
    public static final String GET_ROSTER_NEW_PEOPLE_RED_TAG = "1027"; // 新成员红点

    /**
     * 获取可用历史列表
     **/
    public static final String OA_WAREHOUSE_STOCK_LOG_LIST = "/Api/Material/stockLogList";//获取可用历史列表
    /**
     * The Material paths in this top group begin with a slash, while those near the CRM block,
     * such as OA_WAREHOUSE_LIST, do not. Plain concatenation onto a base ending in "/" gives
     * "base//Api/Material/changeLogList" for this one but "base/Api/Material/getDepotList" for
     * that one. Whatever joins paths to a base decides whether the two shapes behave alike.
     */
    public static final String OA_WAREHOUSE_CHANGE_LOG_LIST = "/Api/Material/changeLogList";
    /**
     * 库存记录详情
     **/
    public static final String OA_WAREHOUSE_STOCK_LOG_DETAIL = "/Api/Material/getStockLog";
    /**
     * This field and OA_WAREHOUSE_LIST both address depots under the same Api/Material route. Only
     * this one carries the leading slash, so two requests to sibling endpoints are built from
     * differently shaped strings. Copy the exact form of whichever neighbour a new Material entry
     * is meant to match.
     */
    public static final String OA_WAREHOUSE_DETAIL_INFO = "/Api/Material/getDepotInfo";
    /**
     * 获取可用列表
     **/
    public static final String OA_WAREHOUSE_STOCK_LIST = "/Api/Material/getMaterialList";
    /**
     * 编辑仓库权限
     **/
    public static final String OA_WAREHOUSE_EDIT_PERMISSION = "/Api/Material/editPermission";
    /**
     * 编辑仓库查看权限
     **/
    public static final String OA_WAREHOUSE_EDIT_READ_PERMISSION = "/Api/Material/editViewPermission";
    /**
     * 公司部门及成员列表
     **/
    public static final String OA_COMMPAN_DEPARTMENT_MEMBER_LIST = "1014";
    /**
     * 部门数据列表
     **/
    public static final String OA_DEPARTMENT_LIST = "1013";
    /**
     * 添加部门
     **/
    public static final String OA_ADD_DEPAETMENT = "1010";
    /**
     * 删除部门
     **/
    public static final String OA_DELETE_DEPAETMENT = "1012";
    /**
     * 编辑修改部门
     **/
    public static final String OA_EDIT_DEPAETMENT = "1011";
    /**
     * 部门成员列表
     **/
    public static final String OA_DEPARTMENT_MEMBER_LIST = "1024";
    /**
     * 成员列表搜索
     **/
    public static final String OA_MEMBER_LIST_SEARCH = "1025";
    /**
     * 部门及成员
     **/
    public static final String DEPARTMENT_AND_MEMBER = "1014";
    /**
     * 部门成员删除
     **/
    public static final String OA_DELETE_MEMBER = "1022";
    /**
     * 添加部门成员
     **/
    public static final String OA_ADD_MEMBER = "1020";
    /**
     * 编辑成员信息
     **/
    public static final String OA_EDIT_MEMBER = "1021";
    /**
     * 部门成员签到
     **/
    public static final String OA_MEMBER_SIGN = "1032";
    /**
     * 部门成员签到设置
     **/
    public static final String OA_MEMBER_SIGN_IN_SETTING = "1033";
    /**
     * 签到
     **/
    public static final String OA_SIGN_IN_CHECK = "1031";
    /**
     * 签到列表
     **/
    public static final String OA_SIGN_IN_LIST = "1034";
    /**
     * 个人签到
     **/
    public static final String OA_SIGN_IN_SELF = "1035";
    /**
     * 签到设置详情
     **/
    public static final String OA_SIGN_IN_SET_DETAILS = "1036";
    /**
     * 签到明细
     **/
    public static final String OA_SIGN_IN_SELF_DETAILS = "1037";
    /**
     * 签到设置
     **/
    public static final String OA_SIGN_IN_SETTING = "1030";
    /**
     * 工作汇报评论回复设置
     **/
    public static final String OA_LOG_SET_REPLY_COMMENT = "1038";
    /**
     * 工作汇报编辑
     **/
    public static final String OA_LOG_EDIT = "1039";

    /**
     * 工作汇报发布
     **/
    public static final String OA_LOG_RELEASE = "1040";

    /**
     * 工作汇报详情
     **/
    public static final String OA_LOG_DETAILS = "1041";

    /**
     * 工作汇报列表
     **/
    public static final String OA_LOG_LIST = "1042";

    /**
     * 工作汇报收件箱
     **/
    public static final String OA_LOG_RECEIVE = "1043";

    /**
     * 工作汇报发件箱
     **/
    public static final String OA_LOG_LAUNCH = "1044";

    /**
     * 工作日志首页
     **/
    public static final String OA_LOG_INDEX = "1045";

    /**
     * 工作日志添加联系人
     **/
    public static final String OA_LOG_ADD_PEOPLE = "1046";

    /**
     * 工作日志删除联系人
     **/
    public static final String OA_LOG_DELETE_PEOPLE = "1047";

    /**
     * 工作汇报删除评论
     **/
    public static final String OA_LOG_REPLY_COMMENT = "1049";

    /**
     * 工作汇报回复评论
     **/
    public static final String OA_LOG_COMMENT = "1048";

    /**
     * 工作汇报最新未读
     **/
    public static final String OA_LOG_NEW_MESSAGE_LIST = "10491";

    /**
     * 日期星期获取
     **/
    public static final String OA_DATE_WEEK = "1009";

    /**
     * 公司成员选择列表
     **/
    public static final String OA_COMPANY_MEMBER_LIST = "1023";

    /**
     * 资讯工作报告最新未读
     **/
    public static final String OA_REPORT_NEW_MESSAGE_LIST = "1087";

    /* 报告管理 */
    /**
     * 发布
     **/
    public static final String OA_REPORT_RELEASE = "1080";
    /**
     * 列表
     **/
    public static final String OA_REPORT_LIST = "1081";
    /**
     * 详情
     **/
    public static final String OA_REPORT_DETAILS = "1082";
    /**
     * 评论列表
     **/
    public static final String OA_REPORT_COMMENT_LIST = "1083";
    /**
     * 评论
     **/
    public static final String OA_REPORT_COMMENT_RELEASE = "1084";
    /**
     * 回复评论
     **/
    public static final String OA_REPORT_COMMENT_REPLY_RELEASE = "1086";
    /**
     * 删除
     **/
    public static final String OA_REPORT_DELETE = "10891";
    /**
     * 删除评论的回复
     **/
    public static final String OA_REPORT_DELETE_REPLY = "1088";
    /**
     * 工作报告修改
     **/
    public static final String OA_REPORT_EDIT = "1089";

    /* 账号管理 */
    /**
     * 账号详情
     **/
    public static final String OA_ROSTER_DETAILS = "1090";
    /**
     * 账号审核修改
     **/
    public static final String OA_ROSTER_MODIFY = "1091";
    /**
     * 我的文件列表记录
     **/
    public static final String MY_FILE_LIST = "1008";

    /* 政策通知  */
    /**
     * 政策新增
     **/
    public static final String OA_POLICY_RELEASE = "1100";
    /**
     * 政策列表
     **/
    public static final String OA_POLICY_LIST = "1101";
    /**
     * 政策详情
     **/
    public static final String OA_POLICY_DETAILS = "1102";
    /**
     * 政策修改
     **/
    public static final String OA_POLICY_MODIFY = "1103";
    /**
     * 政策已读确认
     **/
    public static final String OA_POLICY_CONFIRM = "1104";
    /**
     * 政策修改排序
     **/
    public static final String OA_POLICY_MODIFY_ORDER = "1105";
    /**
     * 政策审核修改
     **/
    public static final String OA_POLICY_PROTOCOL_MODIFY = "1106";
    /**
     * 政策删除
     **/
    public static final String OA_POLICY_DELETE = "1107";
    /**
     * 政策审核详情
     **/
    public static final String OA_POLICY_PROTOCOL_DETAILS = "1108";
    /**
     * 政策通知最新未读
     **/
    public static final String OA_POLICY_NEW_MESSAGE_LIST = "1109";

    /* 待批审批  */
    /**
     * 审批表单待批审批
     **/
    public static final String PENDING_APPROVE_LIST = "1135";
    /**
     * 审批发起的审批
     **/
    public static final String LAUNCH_APPROVE_LIST = "1134";
    /**
     * 知会我的审批
     **/
    public static final String INFORMED_APPROVE_LIST = "1136";

    /* 会议管理  */
    /**
     * 会议新增
     **/
    public static final String OA_MEETING_RELEASE = "1120";
    /**
     * 发起的会议
     **/
    public static final String OA_MEETING_LAUNCH_LIST = "1121";
    /**
     * 参与的会议
     **/
    public static final String OA_MEETING_PART_LIST = "1122";
    /**
     * 会议详情
     **/
    public static final String OA_MEETING_DETAILS = "1123";
    /**
     * 会议签到
     **/
    public static final String OA_MEETING_SIGN_IN = "1124";
    /**
     * 会议记录
     **/
    public static final String OA_MEETING_RECORD = "1125";
    /**
     * 会议评论
     **/
    public static final String OA_MEETING_COMMENT_LIST = "1126";
    /**
     * 会议发布评论
     **/
    public static final String OA_MEETING_COMMENT_RELEASE = "1127";
    /**
     * 会议删除
     **/
    public static final String OA_MEETING_DELETE = "1128";

    /**
     * 会议列表
     **/
    public static final String OA_MEETING_LIST = "1129";
    /**
     * 回复评论删除
     **/
    public static final String OA_MEETING_DELETE_REPLY = "1182";
    /**
     * 会议最新信息
     **/
    public static final String OA_MEETING_NEW_MESSAGE_LIST = "1181";

    /**
     * The events block fills 1110 to 1118 with no gaps, but declaration order differs from value
     * order: 1117, 1116 and 1115 appear in that sequence further down. As with the other OA
     * blocks, the digit string alone identifies the entry, and two fields must never share a value
     * if a switch is to distinguish them.
     */
    public static final String OA_EVENTS_RELEASE = "1110";
    public static final String OA_EVENTS_LIST = "1111";
    public static final String OA_EVENTS_DETAILS = "1112";
    public static final String OA_EVENTS_DELETE = "1113";
    public static final String OA_EVENTS_COMMENT_LIST = "1114";
    /**
     * The new-message code is 1117 here, while the other modules place theirs at a five-digit
     * value or a different slot. Examples are 10491 for logs, 10691 for tasks, 11491 for approvals
     * and 1181 for meetings. No single offset rule derives a module's new-message code.
     */
    public static final String OA_EVENTS_NEW_MESSAGE_LIST = "1117";
    public static final String OA_EVENTS_CHANGE_SHOW = "1116";
    public static final String OA_EVENTS_COMMENT_RELEASE = "1115";
    public static final String OA_EVENTS_DELETE_REPLY = "1118";
    /**
     * 授权管理
     **/

    public static final String OA_MESSAGE_LIST = "1160";//消息列表
    /**
     * OA_MESSAGE_LIST above is "1160" and this is "1161". Further down, DELETE_OFFICE_PERMISSION
     * is "11600" and CHAGE_ROSTER_MEMBER_OFFICE is "11601", which share the leading four digits
     * with these two. Only exact string equality keeps all four apart.
     */
    public static final String OA_AUTH_INFORM = "1161";//授权通知
    public static final String OA_NOTICATION_MESSAGE = "1162";//流程的通知
    public static final String MESSAGE_BOX_SYSTEM_ANNO = "1163";//系统公告

    /**
     * A relative route, not a digit code, although it sits among the 1160-range entries. It has to
     * be joined to a base the way the Communication/... paths are. Its "Oa/" prefix differs in
     * case from the "/oa/v1.0/" prefix of OA_ANNOUNCEMENT_GET_DEPART, so the two are distinct
     * strings.
     */
    public static final String MESSAGE_BOX_GET_OA_MESSAGE_LIST = "Oa/OaMsg/send";//消息盒子获取oa消息

    /**
     * 查看记录
     **/
    public static final String BOX_OA_LOG_LIST = "1164";//操作日志

    /**
     * The permission values cover 1150 to 1159 without gaps, though they are declared in three
     * scattered groups. This group holds 1152 to 1156, the next holds 1153, 1150, 1151 and 1157,
     * and the last holds 1159 and 1158. Read the whole section before choosing a value, since a
     * new permission code inside 1150–1159 would duplicate an existing one.
     */
    public static final String OA_PERMISSION_LIST = "1152";//权限列表列表
    public static final String OA_PERMISSION_SELF = "1154";//自定义权限
    public static final String OA_PERMISSION_USER_LIST = "1155";//用户权限列表
    public static final String OA_PERMISSION_CHANGE_CREATER = "1156";//变更最高权限者

    public static final String OA_PERMISSION_DYNAMIC = "1153";//权限动态
    public static final String OA_PERMISSION_ADD = "1150";//权限新增
    public static final String OA_PERMISSION_DELETE = "1151";//权限删除
    /**
     * 1157 sits in the middle of the permission run, just before the two job-permission codes 1158
     * and 1159. All the permission codes are strings, so their numeric nearness carries no meaning
     * in a comparison: "1157" and "1158" are simply unequal.
     */
    public static final String ADD_OR_EDIT_OFFICE_PERMISSION = "1157"; //添加或者编辑职位权限


    /**
     * The value 1159 is declared before 1158, the reverse of numeric order. This is the last
     * four-digit permission code; the office-related codes that follow continue as five-digit
     * strings starting with 1160.
     */
    public static final String GET_OA_JOB_PERMISSIO = "1159";//获取职位的权限
    public static final String GET_OA_PERMISSION_JOB_LIST = "1158"; //获取权限职位列表
    /**
     * "11600" begins with the same four characters as OA_MESSAGE_LIST "1160", and so does "11601"
     * on the next line. A prefix test such as startsWith("1160") would accept all three, so only
     * exact equality tells them apart. Likewise "11600".length() is 5 while "1160".length() is 4.
     */
    public static final String DELETE_OFFICE_PERMISSION = "11600"; //删除职位
    public static final String CHAGE_ROSTER_MEMBER_OFFICE = "11601";//变更成员职务
    /**
     * OA
     */
    public static final String APPROVE_CONTROL_DETAIL = "1143";//审批详情 设置详情
    /**
     * The approval codes here and below cover 1130 to 1149 except 1147, which no field in this
     * class uses. They are declared out of numeric order: 1143, 1144, 1145, 1146, then 1137, 1132,
     * 1130 and so on. The five-digit approval codes 11491 to 11500 follow separately.
     */
    public static final String APPROVE_FORM_DELETE = "1144";
    public static final String APPROVE_FORM_MODIFY = "1145";//审批修改
    public static final String APPROVE_LIST = "1146";//审批列表
    /**
     * This single code carries the agree, refuse and return-for-edit actions together, per its
     * existing comment. The string itself therefore cannot tell which of those an outgoing request
     * performs.
     */
    public static final String APPROVE_OPERATE = "1137";//审批同意、拒绝、退回修改
    public static final String OA_APPROVE_FORM_LIST = "1132";//审批表单列表
    public static final String CONTROL_LIST = "1130";//审批管理设置首页
    public static final String APPROVE_SUBMIT = "1133";//审批提交
    public static final String APPROVE_SEND_TRACK = "1149";//发送抄送人
    public static final String APPROVE_TRACK_LIST = "1148";//抄送人列表
    public static final String ADD_APPROVE_MENU = "1131";   //设置添加权限列表
    public static final String DELETE_APPROVE_CONTROL = "1142";//删除审批设置信息
    public static final String MODIFY_APPROVE_CONTROL = "1141";//修改审批设置信息
    public static final String ADD_APPROVE_CONTROL = "1140";//添加审批设置流程信息
    /**
     * Several five-digit codes repeat a four-digit code of the same module with one digit
     * appended. Examples are "1049" and "10491" for logs, "1069" and "10691" for tasks, "1149" and
     * "11491" for approvals, and "1089" and "10891" for reports. Both members of each pair are
     * distinct strings with distinct entries.
     */
    public static final String APPROVE_NEW_MESSAGE_LIST = "11491";//审批最新消息列表
    public static final String APPROVE_DATA_DETAIL = "1139";//审批管理里待审批、已审批、我发起的流程 详情
    public static final String APPROVE_MENU_DETAIL = "1138";//表单数据
    //消息盒子统计接口
    public static final String GET_APPROVE_STATISTICAL = "11493";//获取审批中心红点统计

    /**
     * "11500" starts with the characters of OA_PERMISSION_ADD "1150", so prefix or numeric-range
     * matching would mix approval and permission entries. As strings the two are simply unequal,
     * and equals keeps them apart.
     */
    public static final String GET_ARCHIVE_APPROVE_LIST = "11500";//归档审批
    public static final String GET_APPROVE_LEADERBOARD = "11494";//获取审批排行榜

    public static final String GET_APPROVE_NEW_MSG = "11495";//获取审批最新消息

    public static final String GET_APPROVE_LEADER_CHECK = "11496";//审批排行榜审核

    public static final String OA_APPROVAL_BACK = "11497"; // 销假返回

    public static final String OA_APPROVAL_SEARCH = "11498"; // 批量选择筛选

    public static final String OA_APPROVAL_URGENT = "11499"; // 审批催办

    /**
     * Declared last but lying between APPROVE_NEW_MESSAGE_LIST 11491 and GET_APPROVE_STATISTICAL
     * 11493. Together the five-digit approval codes run from 11491 through 11500 without a gap. A
     * further approval code in this style would need a value outside that run to stay unique.
     */
    public static final String APPROVE_DELETE_REPLY = "11492"; //审批评论删除回复

    /**
     * Each statistics home and its leaderboard sit on adjacent values, home first and leaderboard
     * one higher. Logs use 1190/1191, meetings 1183/1184, tasks 10692/10693 and approvals
     * 11493/11494. The announcement statistics home at 1059 has no leaderboard field in this
     * class.
     */
    public static final String GET_LOG_STATISTICAL_INDEX = "1190";//工作日志统计首页

    public static final String GET_LOG_LEADERBOARD = "1191";//工作日志排行榜

    public static final String GET_MEETING_STATISTICAL_INDEX = "1183";//会议统计首页

    public static final String GET_MEETING_LEADERBOARD = "1184";//会议排行榜

    /**
     * Task codes use the base 1069 plus a trailing digit three times: 10691 for the dynamic list,
     * then 10692 and 10693 here. Meanwhile "1069" itself is OA_TASK_ATTTENTION_LIST below. All
     * four are separate entries despite the shared prefix.
     */
    public static final String GET_TASK_STATISTICAL_INDEX = "10692";//任务统计首页

    public static final String GET_TASK_LEADERBOARD = "10693";//任务排行榜


    //任务
    public static final String OA_TASK_RELEASE = "1060";//任务新增
    /**
     * The four-digit task codes are 1060 to 1069 except 1064, which no field in this class uses.
     * The five-digit task codes and the 1170–1173 comment codes extend the task set beyond that
     * run.
     */
    public static final String OA_TASK_DETAILS = "1061";//任务详情
    public static final String OA_TASK_STATUS = "1062";//任务状态改变
    public static final String OA_TASK_LIST = "1063";//任务列表
    public static final String OA_TASK_ATTENTION_ADD_PEOPLE = "1065";//任务关注新增人
    public static final String OA_TASK_ATTENTION_DELETE_PEOPLE = "1066";  //删除下级监督中的人
    public static final String OA_TASK_HISTORY_LIST = "1067";  //历史监督列表
    public static final String OA_TASK_MEMBER_LIST = "1068";  //任务成员列表
    public static final String OA_TASK_ATTTENTION_LIST = "1069";  //任务关注列表
    public static final String OA_TASK_NEW_MESSAGE_LIST = "10691";  //任务动态列表
    public static final String OA_TASK_DELETE_REPLY = "1173";  //任务评论删除回复
    /**
     * These three names carry no module prefix, yet their values 1170, 1171 and 1172 continue
     * directly into OA_TASK_DELETE_REPLY at 1173. They form one consecutive run with that task
     * entry, even though the names do not show which module they belong to.
     */
    public static final String COMMENT_RELEASE = "1170";
    public static final String COMMENT_LIST = "1171";
    public static final String COMMENT_REPLY_RELEASE = "1172";


    //资讯
    public static final String 	OA_ADD_PICTURE = "Oa/OaPhoto/uploadPhotos";    //新增图片
    /**
     * The attachment routes share the Oa/OaAttach prefix, and OA_ADD_PICTURE above uses
     * Oa/OaPhoto. Alongside MESSAGE_BOX_GET_OA_MESSAGE_LIST they are the only Oa/-prefixed paths,
     * and they are written without a leading slash. The fields are indented with tab characters,
     * which has no effect on the values.
     */
    public static final String 	OA_ADD_ANNEX = "Oa/OaAttach/uploadAttachs";	  //添加附件
    public static final String 	OA_DELETE_ANNEX = "Oa/OaAttach/delAttach";	    //删除附件
    /**
     * Two separate routes act on an existing attachment: delAttach on the line above and
     * removeAttach here. Per the existing comments one deletes and one moves to the recycle bin.
     * The choice between them is made purely by which constant a caller picks.
     */
    public static final String 	OA_REMOVE_ANNEX = "Oa/OaAttach/removeAttach";  //附件移入回收站
    public static final String 	OA_RENAME_ANNEX = "Oa/OaAttach/changeAttach";  //重命名附件

    //投票
    public static final String OA_VOTE_RELEASE = "1072"; //投票发布
    /**
     * The vote codes cover 1070 to 1079 except 1078, which no field in this class uses. The two
     * permission codes 1070 and 1071 are declared last even though they are the lowest values.
     */
    public static final String OA_VOTE_DETAILS = "1073"; //投票详情
    public static final String OA_VOTE_SUBMIT = "1074";	//投票参与
    public static final String OA_VOTE_LIST = "1075";	//投票列表
    public static final String OA_VOTE_MANAGE_LIST = "1076"; //投票管理列表
    public static final String OA_VOTE_AUDIO = "1077";	//投票审核
    public static final String OA_VOTE_NEW_MESSAGE_LIST = "1079"; //投票最新列表
    public static final String OA_VOTE_PERMISSION_ADD = "1070"; //投票设置权限

    public static final String OA_VOTE_PERMISSION_LIST = "1071"; //投票设置权限列表

    //学习
    public static final String OA_STUDY_RELEASE = "1250";
    /**
     * The study codes run from 1250 to 1259 except 1256, which no field in this class uses. No
     * other module in this class uses the 125x range, so these values stay distinct from every
     * other OA entry.
     */
    public static final String OA_STUDY_LIST = "1251";
    public static final String OA_STUDY_DELETE = "1252";
    public static final String OA_STUDY_DETAIL = "1253";
    public static final String OA_STUDY_COMMENT_LIST = "1254";
    public static final String OA_STUDY_COMMENT_REPLY = "1255";
    public static final String OA_STUDY_COMMENT_NEWS = "1257";
    public static final String OA_STUDY_COMMENT_DEL = "1258";
    public static final String OA_STUDY_ACCOUNT = "1259";

    public static final String GET_MINE_RESUME_DETAIL = "Api/Resume/getResumeInfo"; // 获取自己简历详情
    /**
     * Routes in this index.php form carry the endpoint in the act and op query parameters, so any
     * further parameter has to be joined with "&". For example, adding page=2 gives
     * "index.php?act=my&op=storeList&page=2", whereas a second "?" would make "?page=2" part of
     * the op value. The same applies to every index.php constant in this class.
     */
    public static final String GET_MY_ALL_SERVICE = "index.php?act=my&op=storeList"; // 我的所有签约服务列表
    public static final String GET_MY_PRIVATE_EXCLUSIVE = "index.php?act=my&op=myPrivateService"; // 我的私人专属
    public static final String GET_MY_PRIVATE_SERVICE_DETAIL = "index.php?act=my&op=storeDetail";
    /**
     * These card-owner routes live under Store/MyStoreCards, while CREATE_CARD, EDIT_CARD and
     * DELE_CARD further down use Member/Member. ADD_CARD here ("addCard") and CREATE_CARD
     * ("createMemcard") are therefore different routes despite their similar names.
     */
    public static final String ADD_CARD_OWNER = "Store/MyStoreCards/addcardinfo"; // 添加名片所有者
    public static final String DELETE_CARD_OWNER = "Store/MyStoreCards/delcardinfo"; // 删除名片所有者
    public static final String QUERY_CAN_BE_ADDED = "Store/MyStoreCards/enableuser"; // 根据名字模糊搜索可以进行添加的人
    public static final String QUERY_ALL_OWNERS = "Store/MyStoreCards/infomore"; // 查询名片状态信息
    public static final String DELETE_MEMBER_CARD = "Store/MyStoreCards/delcard"; // 删除名片
    public static final String ADD_CARD = "Store/MyStoreCards/addCard";
    /**
     * Locking and unlocking are two separate op values on the same act=my route, not one route
     * with a flag. Switching between them means switching constants.
     */
    public static final String LOCK_MY_SERVICE = "index.php?act=my&op=lockService"; // 锁我的服务
    public static final String UNLOCK_MY_SERVICE = "index.php?act=my&op=unlockService"; // 解锁我的服务
    public static final String GET_MINE_INVITE_DETAIL = "Api/Resume/getInvitedInfo"; // 面试详情
    public static final String GET_MINE_RESUME_INVITE_LIST = "Api/Resume/getInvitedList"; // 面试/拒绝列表
    public static final String GET_MINE_RESUME_INTENTION = "Api/Resume/getIntentionList"; // 获取意向职位的岗位列表
    public static final String MODIFY_MINE_RESUME_USER_INFO = "Api/Resume/editPersonalInformation"; // 修改个人资料

    /**
     * The resume editing routes come in add/edit/delete triples that differ only in the verb and
     * the trailing noun. Intention uses ...ResumeIntention, education ...ResumeEducation, work
     * ...ResumeExperience and project ...ResumeProgram. For example, the project triple is
     * addResumeProgram, editResumeProgram and deleteResumeProgram.
     */
    public static final String ADD_MINE_RESUME_INTENTION_JOB = "Api/Resume/addResumeIntention"; // 新增意向职位
    public static final String DELETE_MINE_RESUME_INTENTION_JOB = "Api/Resume/deleteResumeIntention"; // 删除意向职位
    public static final String EDIT_MINE_RESUME_INTENTION_JOB = "Api/Resume/editResumeIntention"; // 编辑意向职位

    public static final String ADD_MINE_RESUME_EDUCATION_EXPERICENCE = "Api/Resume/addResumeEducation"; // 新增教育经历
    public static final String EDIT_MINE_RESUME_EDUCATION_EXPERICENCE = "Api/Resume/editResumeEducation"; // 编辑教育经历
    public static final String DELETE_MINE_RESUME_EDUCATION_EXPERICENCE = "Api/Resume/deleteResumeEducation"; // 删除教育经历
    public static final String ADD_MINE_RESUME_WORK_EXPERICENCE = "Api/Resume/addResumeExperience"; // 新增工作经历
    public static final String EDIT_MINE_RESUME_WORK_EXPERICENCE = "Api/Resume/editResumeExperience"; // 编辑工作经历
    public static final String DELETE_MINE_RESUME_WORK_EXPERICENCE = "Api/Resume/deleteResumeExperience"; // 删除工作经历
    public static final String ADD_MINE_RESUME_PROJECT_EXPERICENCE = "Api/Resume/addResumeProgram"; // 新增项目经验
    public static final String EDIT_MINE_RESUME_PROJECT_EXPERICENCE = "Api/Resume/editResumeProgram"; // 编辑项目经验
    public static final String DELETE_MINE_RESUME_PROJECT_EXPERICENCE = "Api/Resume/deleteResumeProgram"; // 删除项目经验

    /**
     * The last segment begins with a lowercase letter, matching most Api/Resume routes.
     * TRANSFER_RESUME_FOR_COMPANY below is the exception, starting with an uppercase "T"; the
     * exact case is part of each string.
     */
    public static final String ARRIVEPOSITION = "Api/Resume/arrivePosition"; // 到岗入职

    public static final String GET_RESUME_TO_COMPANY_LIST = "Api/Resume/getSendResumeList"; // 获取投递至本公司的简历列表
    public static final String GET_RESUME_LEADER_CLICK_OPEN_LIST = "Api/Resume/getMemberInviteList"; // 获取积极投递简历的会员列表
    public static final String SEND_MINE_RESUME_TO_COMPANY = "Api/Resume/addSendResume"; // 投递简历
    public static final String GET_RESUME_DETAIL_TO_COMPANY_LIST = "Api/Resume/getSendResumeInfo"; // 获取投递至本公司的简历详情
    /**
     * A single route serves every change of application progress, so the target status is not
     * encoded in the path. The same route is shared by whatever progress steps a caller supports.
     */
    public static final String MODIFY_RESUME_STATUS_FOR_COMPANY = "Api/Resume/updateSendStatus"; // 修改简历投递进度
    public static final String GET_RESUME_COMMENT_TRACK_LIST = "Api/Resume/getSendCommentList"; // 查看简历投递投递评论列表
    public static final String SEND_RESUME_COMMENT_TRACK_LIST = "Api/Resume/addSendComment"; // 发布简历投递评论
    public static final String DELETE_RESUME_COMMENT_TRACK_LIST = "Api/Resume/deleteSendComment"; // 删除简历投递投递评
    public static final String GET_REUSME_STATISTICAL_INFO = "Api/Resume/getResumeStatisticInfo"; // 获取简历统计信息
    /**
     * "TransferUseMember" starts with an uppercase letter while its Api/Resume neighbours such as
     * "getSendResumeList" start lowercase. Keep the exact case when copying or comparing it, since
     * "transferUseMember" would be a different string.
     */
    public static final String TRANSFER_RESUME_FOR_COMPANY = "Api/Resume/TransferUseMember"; // 转交有效人数
    public static final String GET_REUSME_LEADERBOARD = "Api/Resume/getHireRankList"; // 获取录用排行榜
    public static final String HR_UNREAD_MESSAGE_LIST = "Api/Resume/getRedMessageList"; // 获取HR未读消息列表
    public static final String SET_ACCEPT_INVITE = "Api/Resume/acceptInvited"; // 面试接受设置
    /**
     * This field sits among the resume routes but lives under Communication/Message. The group it
     * is declared in does not determine its route prefix.
     */
    public static final String MESSAGE_INVITE_AUTH = "Communication/Message/inviteAuth";  //通过或拒绝入驻邀请
    /***** 通讯 ********/
    public static final String MY_INDEX = "Member/My/index";//第一进入的接口
    /**
     * Logging out uses a Member/Member route, while the login fields further down use Home/Member
     * and index.php forms. The log-in and log-out routes do not share a common prefix.
     */
    public static final String LOGOUT = "Member/Member/logout";  //退出接口
    public static final String GET_MY_MOMENTS = "Communication/Moments/myMoments";//获取的是自己的动态
    public static final String GET_OTHER_MOMENT = "Communication/Moments/otherMoments"; //好友动态列表
    /**
     * The value ends with a slash, and GET_MOMENTS_DETAIL below does too. Text appended by plain
     * concatenation becomes a further path segment, as in ".../momentsReplayLogList/5" for an
     * appended 5. Most other paths here end without a slash.
     */
    public static final String GET_MOMENTS_LIST_NEWS = "Communication/Moments/momentsReplayLogList/";
    public static final String GET_MOMENTS_MYSTORE_LIST = "Communication/Moments/openList";
    public static final String GET_MYSTORE_LIST = "Member/Member/openList";
    public static final String GET_MOMENTS_DETAIL = "Communication/Moments/momentDetail/";
    public static final String DELE_MOMENT = "Communication/Moments/removeMoments";
    /**
     * Several distinct upload routes share the last segment "uploadPhotos": Moments here, Album on
     * a later line, Oa/OaPhoto, News/MyNewsArticle and Store/MyStore. The prefix alone selects
     * which one a request reaches, so choose the constant by its full value, not its final
     * segment.
     */
    public static final String FILEUPLOAD = "Communication/Moments/uploadPhotos"; //上传图片
    public static final String RELEASE_MOMENTS = "Communication/Moments/AddMoments"; //发表动态
    public static final String ADD_MOMENT_REPLY = "Communication/Moments/addMomentsReply"; //动态评论
    /**
     * Album images use two routes: addPhoto here for the cover and uploadPhotos on the next line
     * for the content images. Despite the similar names they are separate entries.
     */
    public static final String ALBUM_UPLOAD = "Communication/Album/addPhoto";//上传相册封面
    public static final String ALBUM_UPLOAD_PHOTOS = "Communication/Album/uploadPhotos";//上传相册图片
    public static final String ADD_ALBUM = "Communication/Album/addAlbum";//新增相册
    public static final String EDITE_ALBUM = "Communication/Album/editAlbum";//编辑相册
    public static final String ALBUM_REMOVE_PHOTO = "Communication/Album/removePhoto";//删除相册中图片
    public static final String SET_MOMENT_BG = "Communication/Moments/momentCover";//设置背景
    public static final String GET_ALBUM_LIST = "Communication/Album/albumList"; //相册列表
    public static final String GET_ALBUM_PHOTO_LIST = "Communication/Album/photoList";//获取相册内容
    public static final String DELE_MOMENT_REPLY = "Communication/Moments/removeMomentsReply";
    public static final String REMOVE_MOMENTS_LIST_NEWS = "Communication/Moments/removeMomentsReplyLogList";
    public static final String MEMBER_MOMENT_SET = "Communication/Index/member_momentSet";
    public static final String RELEASE_ANNOUN = "Communication/Group/broadcastGroup";//发布公告
    /**
     * This field and GET_GROUP_ANNOUNCEMENT_LIST hold the same string. Editing one leaves the
     * other unchanged, and a switch on strings cannot list both as case labels because Java
     * rejects duplicate constant labels.
     */
    public static final String GET_ANNOUNMENT_LIST = "Communication/Group/groupBroadcastList";//公告列表
    public static final String GET_GROUP_ANNOUNCEMENT_LIST = "Communication/Group/groupBroadcastList";//公告列表
    /**
     * An index.php query route sits among the Communication/Group paths. Extra parameters must
     * follow with "&", unlike the path-style neighbours, which take a "?" before their first
     * parameter.
     */
    public static final String SEARCH_ANNOUN_LIST = "index.php?act=rong_cloud&op=group_broadcast_research";
    public static final String ANNOUN_DETAIL = "Communication/Group/broadcastDetail";
    public static final String SET_GROUP_ADMIN = "Communication/Group/setGroupAdminRoot";
    public static final String MODIFY_GROUP_NAME = "Communication/Group/groupSetting";
    public static final String SHOW_GROUP_REALNAME = "Communication/Group/showGroupRealName";
    public static final String GET_GROUP_LIST = "Communication/Group/groupList";
    public static final String GET_GROUP_MEMBERS = "Communication/Group/groupUserList";
    public static final String ADD_GROUP_MEMBER = "Communication/Group/addGroupMember";
    public static final String DEL_GROUP_MEMBER = "Communication/Group/delGroupMember";
    public static final String QUIT_GROUP = "Communication/Group/groupQuit";
    public static final String CREATE_GROUP = "Communication/Group/groupCreate"; //新建群组
    public static final String DISMISS_GROUP = "Communication/Group/groupDismiss"; //解散群组
    public static final String GET_RONG_TOKEN = "Communication/Index/getToken";
    public static final String GET_RC_GROUP_INFO = "Communication/Group/groupDetail";
    public static final String GET_RC_INFO = "Communication/Index/userInfo";
    /**
     * This route and SET_RONG_PERSON_SAFE begin with "Index/" rather than "Communication/Index/",
     * unlike GET_RONG_TOKEN and GET_RC_INFO just above. They resolve under a different prefix even
     * though they are declared with those fields.
     */
    public static final String GET_RONG_PERSON_SETTING = "Index/memberSetInfo";
    public static final String SET_RONG_PERSON_SAFE = "Index/memberSet";
    /**
     * IS_FRIEND_RELATION and IS_FRIEND hold the same value. Either name reaches the same route,
     * but a switch on strings can use only one of them as a case label.
     */
    public static final String IS_FRIEND_RELATION = "Communication/Friends/friendRelation";
    public static final String IS_FRIEND = "Communication/Friends/friendRelation";
    public static final String GET_GROUP_TYPE_LIST = "Orgnize/MyStore/orgnize_class";//设置群组类型列表
    public static final String CHECK_GROUP_NAME = "Orgnize/MyStore/checkStoreName";//检测群名
    public static final String CREATE_COMMUNITY = "Orgnize/MyStore/createStore";//创建社群
    /**
     * The group-joining routes use the prefix "Orgnize/", spelled as written. Store-side group
     * routes further down use "Store/Store/orginze_...", so the two families share no common
     * prefix.
     */
    public static final String GROUP_ENTRY_MANAGERMENT_INDEX = "Orgnize/Store/orgnizeList";//群入驻申请管理
    //设置审核状态
    public static final String GROUP_ENTRY_ADD_MANAGERMENT = "Orgnize/Store/orgnizeApply";
    /**
     * Applying, setting status and listing applications are three separate routes under
     * Orgnize/Store. None of them carries the decision in its path.
     */
    public static final String GROUP_ENTRY_ADD_STATUS = "Orgnize/Store/orgnizeStatus";
    public static final String Group_ENTRY_ADD_MSG_LIST = "Orgnize/Store/orgnizeApplyList";
    //入驻相关
    public static final String GROUP_ENTRY_ADD_SEARCH_LIST = "Orgnize/Store/orgnizeSearch";
    /**
     * The query string new=1 is already part of the value, so further parameters must start with
     * "&". GET_MY_WORK_LIST further down is the same path without it. For example, appending
     * page=2 here gives "...workList?new=1&page=2", and the two constants stay different strings.
     */
    public static final String COMMUNICATION_WORK_NEWS_MESSAGE = "Communication/Meminfo/workList?new=1";//消息盒子展示最新消息接口
    public static final String COMMUNICATION_MOMENT_NEWS_MESSAGE = "Communication/Meminfo/momentsList";//朋友圈最新消息
    /**
     * Showing and setting this state use a matching pair of routes, showInControl and
     * setInControl. Reading and writing go through separate constants.
     */
    public static final String MASTER_INDEX_INFO = "Communication/Meminfo/showInControl";
    public static final String MASTER_SET_INDEX_INFO = "Communication/Meminfo/setInControl";
    public static final String MASTER_OPERATION_RECORD = "Member/Member/memberLog";




    /*************** 问听圈 ***************/
    public static final String GET_HOME_WEATHER = "Member/My/getWeather"; // 获取home天气
    /**
     * The YSY/MemberLapp routes name their last segment with an uppercase first letter and
     * underscores, such as "Home_comment_list". This differs from the lowerCamel style of the
     * Communication routes, and case and underscores are part of each string.
     */
    public static final String GET_HOME_COMMENT_LIST = "YSY/MemberLapp/Home_comment_list"; // 获取问听圈列表
    /**
     * Liking and unliking use Communication/Moments routes even though they are declared in this
     * group, so they share their prefix with the moments feed rather than with the YSY entries
     * around them.
     */
    public static final String ADD_LIKES = "Communication/Moments/addLikes";//点赞
    public static final String REMOVE_LIKES = "Communication/Moments/removeLikes"; //取消点赞
    public static final String SEND_HOME_COMMENT_MESSAGE = "YSY/MemberLapp/Home_comment"; // 发送home问听圈留言
    public static final String DELETE_HOME_REPLY = "YSY/MemberLapp/Home_comment_del"; // 删除问听圈留言

    /*************** 智能电子门 ***************/
    public static final String GET_HOME_PEOPLE_LIST = "YSY/MemberLapp/Home_member_list"; // 获取圈人列表
    /**
     * Editing, listing and creating these circles are separate YSY/MemberLapp routes. Each
     * operation is chosen by the constant, not by a parameter in the path.
     */
    public static final String GET_EDIT_HOME_INDEX = "YSY/MemberLapp/Home_edit"; // 编辑圈信息
    public static final String GET_MY_OR_JOIN_HOME_LIST = "YSY/MemberLapp/Home_list"; // 获取我被邀请加入的所有圈子
    public static final String CREATE_MINE_HOME = "YSY/MemberLapp/Home_create"; // 创建家圈





    /*************** 城市圈 ***************/
    public static final String ORDER_MESSAGE = "index.php?act=message&op=sys_message_list";//新的消息接口；
    public static final String GET_NEAR_LIKE_LIST = "City/Nearby/like"; // 附近列表的猜你喜欢接口
    public static final String GET_NEAR_LIST = "City/Nearby/index"; // 获取云端指定类型为商城、物流、金融、社区信息
    /**
     * The value is a YSY/MemberLapp route although it sits among the City/Nearby paths. Its prefix
     * matches the device routes further down.
     */
    public static final String GET_NEAR_SHARE_DEVICE = "YSY/MemberLapp/Nearby_share_update"; // 附近设备共享
    /**
     * GET_NEAR_STORE_LIST and GET_NEARBY_STORE_LIST hold the same path. Editing one does not
     * change the other, and only one of them can appear as a case label in a string switch.
     */
    public static final String GET_NEAR_STORE_LIST = "City/Nearby/store"; // 附近门店列表
    public static final String GET_NEARBY_STORE_LIST = "City/Nearby/store"; // 附近门店列表
    public static final String GET_NEARBY_COMPANY_LIST = "City/Nearby/company";
    public static final String GET_NEARBY_NEAR_ACTIVITY = "City/Nearby/near_activity";
    public static final String GET_NEARBY_NEWS_LIST = "City/Nearby/news";
    public static final String GET_NEARBY_OFFICE_LIST = "City/Nearby/institution";
    public static final String GET_NEARBY_ORGNIZATION_LIST = "City/Nearby/orgnization";
    public static final String GET_NEARBY_SERVICE_COMPANY_LIST = "City/Nearby/serviceCompany";

    /*************** 智能门禁 ***************/
    public static final String GET_CAMERA_TOKEN = "YSY/MemberLapp/phone_access"; // 获取小程序 token
    /**
     * Token, service binding and verification code are three separate YSY/MemberLapp routes. This
     * class imposes no order among them; any required sequence is decided where the requests are
     * made.
     */
    public static final String GET_CAMERA_BIND_SERVICE = "YSY/MemberLapp/phone_openYSService"; // 绑定萤石服务
    public static final String GET_CAMERA_SMSCODE = "YSY/MemberLapp/phone_smsCode"; // 获取验证码
    public static final String GET_CAMERA_PRIVATE_LIST = "YSY/MemberLapp/Mine_list"; // 获取我的所有设备列表(不包括探头)
    public static final String GET_CAMERA_ATTENTION_LIST = "YSY/MemberLapp/Follow_list"; // 获取视频关注列表
    public static final String GET_NEARBY_CAMERA_LIST = "YSY/MemberLapp/Nearby_device"; // 获取附近设备所有列表(不包括探头)
    public static final String GET_CAMERA_LABLE_LIST = "YSY/MemberLapp/Device_label"; // 获取萤石收藏标签
    public static final String GET_CAMERA_REPLY_INFO = "YSY/MemberLapp/Decice_infolist"; // 获取一对多回复详情列表
    public static final String SEND_CAMERA_OPEN_SHARE = "YSY/MemberLapp/Device_company"; // 开启智推广
    public static final String GET_CAMERA_OPEN_SHARE = "YSY/MemberLapp/Device_company_show";
    public static final String SEND_CAMERA_REPLY_INFO = "YSY/MemberLapp/DeviceReply"; // 留言回复
    public static final String SEND_DISCOVER_REPLY = "Communication/Index/addNearbyBoard"; // 发表发现附近留言
    public static final String GET_LIVE_VIDEO_INFO = "YSY/MemberLapp/Direct_seeding_open"; // 开启直播
    public static final String DELETE_DEVICES_REPLY = "YSY/MemberLapp/DeviceReplyDel"; // 删除摄像头留言
    /**
     * Adding, deleting and listing devices use the DeviceAdd, DeviceDel and DeviceList routes. The
     * per-device settings further down use the Device_set_* naming instead.
     */
    public static final String ADD_CAMERA_DEVICES = "YSY/MemberLapp/DeviceAdd"; // 添加设备
    public static final String DELETE_CAMERA_DEVICES = "YSY/MemberLapp/DeviceDel"; // 删除设备
    public static final String GET_CAMERA_DEVICES_LIST = "YSY/MemberLapp/DeviceList"; // 设备列表
    public static final String GET_CAMERA_WORK_LIST = "YSY/MemberLapp/Work_list";
    /**
     * One route serves both following and unfollowing, so the string does not say which action a
     * request performs.
     */
    public static final String GET_CAMERA_ADD_OR_CANCEL_FOLLOW = "YSY/MemberLapp/Device_follow"; // 关注或取消关注
    public static final String CHANGE_CAMERA_NAME = "YSY/MemberLapp/Device_set_name"; // 修改设备名称
    public static final String CHANGE_CAMERA_CHANNEL_NAME = "YSY/MemberLapp/Device_set_channelnoname"; // 修改通道名称
    public static final String CHANGE_CAMERA_ONE_KEY_PICK_PIC = "YSY/MemberLapp/Device_capture"; // 一键抓图
    public static final String GET_CAMERA_PRIVATE_TO_SHARE = "YSY/MemberLapp/Device_set_share";
    public static final String GET_CAMERA_CHANNEL_PRIVATE_TO_SHARE = "YSY/MemberLapp/Device_set_channelnoshare";
    /**
     * The channel on/off toggle uses a single route, Device_set_channelno_switch. As with
     * following, the direction is not part of the path.
     */
    public static final String GET_CAMERA_OPEN_OR_CLOSE = "YSY/MemberLapp/Device_set_channelno_switch";
    public static final String GET_CAMERA_USER_ADD_FRIENDS = "YSY/MemberLapp/Device_share_member_update";
    public static final String SEND_CAMERA_ATTENTION_INFO = "YSY/MemberLapp/Device_set_like";
    public static final String SEND_CAMERA_CODE_INFO = "YSY/MemberLapp/Device_set_sort";
    /**
     * Setting a password, setting the lock type and checking a password are separate routes:
     * Device_set_password, Device_set_lock and Device_check_password. This class defines no order
     * among them.
     */
    public static final String SEND_CAMERA_ENTRY_PASSWORD = "YSY/MemberLapp/Device_set_password";
    public static final String SEND_CAMERA_ENTRY_TYPE = "YSY/MemberLapp/Device_set_lock";
    public static final String VERIFY_CAMERA_PASSWORD = "YSY/MemberLapp/Device_check_password";
    public static final String SEND_CAMERA_POLICE = "YSY/MemberLapp/Device_alarm";
    /**
     * Both this field and GET_WALLET sit at the end of the camera group but use
     * Communication/Friends and Member/MemberWallet routes. The section header above does not
     * describe their prefixes.
     */
    public static final String DELETE_FRIEND = "Communication/Friends/friendRemove";    //删除好友
    public static final String GET_WALLET = "Member/MemberWallet/index";    //获取钱包的全部信息

    /*************** 亲友圈 ***************/
    public static final String GET_DISCOVER_MY_SEND_TREASURE = "Communication/TreasurePacket/treasureOutList"; // 获取我发布的宝藏列表
    public static final String GET_DISCOVER_MY_GET_TREASURE = "Communication/TreasurePacket/treasureInList"; // 获取我领取的宝藏列表
    public static final String GET_DISCOVER_REPLY_LIST = "Communication/Index/getBoardList"; // 获取附近留言列表
    public static final String GET_DISCOVER_TREASURE = "Communication/TreasurePacket/treasureAccept"; // 领取宝藏
    public static final String GET_HOME_CALENDAR = "Member/My/getCalendar"; // 获取日历
    public static final String GET_DISCOVER_TREASURE_DETAIL = "Communication/TreasurePacket/treasureInfo"; // 获取宝藏详情
    public static final String GET_NEARBY_TREASURE_LIST = "Communication/TreasurePacket/Nearby_treasure"; // 获取附近宝藏列表
    /**
     * A Company/MyStore route declared among the Communication/TreasurePacket paths. The group
     * heading does not match its prefix.
     */
    public static final String GET_DISCOVER_CHANGETIME = "Company/MyStore/changetime";    //保藏状态变更
    public static final String SEND_DISCOVER_TREASURE = "Communication/TreasurePacket/treasureAdd"; // 寻宝
    public static final String GET_EDU = "Member/Member/getEDU";  //获取EDU信息
    /**
     * GET_MEMBER_DETAIL and GET_MEMBER_DETAIL_NEW hold the same path. Despite the suffix, the two
     * names reach the same string.
     */
    public static final String GET_MEMBER_DETAIL = "Communication/Index/memberDetails";    //获取个人信息
    public static final String GET_MEMBER_DETAIL_NEW = "Communication/Index/memberDetails";    //获取个人信息
    public static final String COLLECT = "Member/Member/addcollect";    //收藏
    public static final String CANCEL_COLLECT = "Member/Member/delcollect";    //取消收藏
    public static final String GET_MY_COLLECTION_LIST = "Member/Member/mycollect";    //我的收藏列表
    /**
     * The three fans routes begin with a slash, unlike the Member/Member paths just above them.
     * Under plain concatenation with a base ending in "/", they gain a doubled slash that their
     * neighbours do not.
     */
    public static final String ADDFANS = "/Member/Member/addFans";    //添加关注
    public static final String DELETEFANS = "/Member/Member/deleteFans";    //删除关注
    public static final String GETFANSLIST = "/Member/Member/getFansList";    //获取关注列表


    /*********** 首页 ***********/
    public static final String GET_WALLET_ACCOUNT_DETAIL = "Member/MemberWallet/cashLog";//获取钱包明细
    public static final String WALLET_TRANSFER = "Member/MemberWallet/transfer";//概况转账
    public static final String WALLET_WITHDRAWAL = "Member/MemberWallet/withdraw";//提现
    /**
     * The only literal absolute address among the fields. It ends in "/", so relative values such
     * as "Member/MemberWallet/withdraw" concatenate into a single-slash path. Slash-led values
     * such as ADDFANS would produce "//" under plain concatenation. It is not derived from
     * AppConfig, unlike O_IN_BASE_URL and OA_BASE_URL.
     */
    public static final String BASE_URL = "http://api.example/";
    public static final String GET_KEYWORD_LIST = "City/Search/index";    //获取哪些关键字被点击
    public static final String SEARCH_KEYWORD = "City/Search/search";    //城市搜索接口切换
    public static final String SEARCH_GOODS = "City/Search/searchGoods";    //搜素商品
    public static final String SEARCH_NEWS = "City/Search/searchNews";    //搜索新闻
    public static final String GET_SERCH_HOT_KEY = "index.php?act=search&op=keywords";    //热门搜索关键字
    /**
     * A template whose brace tokens must be replaced before use, or they remain in the string. It
     * has seven placeholders: lat, lon, distance, parentClass, sonClass, order and pagenum. The
     * query key "long" takes the {lon} token and the keys class_id and s_class_id take parentClass
     * and sonClass, so key and token names differ. For example, lat 30, lon 120 and distance 1000
     * give "...&lat=30&long=120&distance=1000&...".
     */
    public static final String GET_NEARBY_ALL_SHOP_LIST = "index.php?act=nearby&op=index&lat={lat}&long={lon}&distance={distance}&class_id={parentClass}&s_class_id={sonClass}&order={order}&pagenum={pagenum}"; //获取附近所有店铺列表
    public static final String VERSION = "Home/Public/currentVersion";
    /**
     * Logging in has several separate routes: this index.php form, LOGIN and LOGIN_UMEN under
     * Home/Member, and the quick-login index.php routes further down. Each constant names a
     * different string.
     */
    public static final String USER_LOGIN = "index.php?act=login&op=index";//登陆接口
    public static final String UPDATE_PWD = "index.php?act=member_account&op=update_pwd";//修改登陆密码接口
    public static final String VIP_RECHARGE = "index.php?act=member_buy&op=recharge";     //充值接口
    public static final String LOGIN = "Home/Member/login";//登陆接口
    public static final String LOGIN_UMEN = "Home/Member/loginUMen";//登陆接口
    public static final String PHONE_STATUS = "Home/Member/phoneStatus";//手机号状态
    public static final String RESET_PASSWORD = "Home/Member/resetPassWord";//重置密码
    /**
     * The only Home/Member route in this group written with a leading slash. Its siblings such as
     * VC_CHECK start directly with "Home/".
     */
    public static final String BRANCH_LIST = "/Home/Member/getBranchList";
    public static final String VC_CHECK = "Home/Member/vcCheck";
    public static final String REAL_NAME_AUTH = "Member/Account/memberAuth_new";//实名制接口
    public static final String VC_REG_CHECK = "Home/Member/vcRegCheck";
    public static final String VC_APPLY = "Home/Member/vcApply";
    public static final String VC_REG_CHECK_UMEN = "Home/Member/vcRegCheckUMen";
    public static final String VC_REG_APPLY = "Home/Member/vcRegApply";
    public static final String MESSAGE_BOX_BUSINESS_REPLAY = "Communication/Message/ReplyMessageList";//消息盒子回复消息列表
    public static final String QUICK_LOGIN_CHECK = "index.php?act=login&op=vcCheck";    //快速登陆验证码检测接口
    public static final String GET_MY_QR = "Member/Spread/index";    //获取我的二维码分享身份码的接口
    public static final String GET_MY_PROMOTION_RECORD = "Member/Spread/spRec";   //获取推广记录列表
    public static final String GET_MY_PROMOTION_INCOME_RECORD = "Member/Spread/spIncome"; //获取推广收益记录列表接口
    public static final String GET_HOME_CONSTELLATION = "Member/My/getConstellationList";    //获取星座
    public static final String GET_HOME_STARS = "Member/My/getLuckInfo";    //获取每日星座运势
    public static final String SET_USER_CONSTELLATION = "Member/My/setConstellation";
    public static final String GET_CITY_SELECT = "Member/MemberAddress/areaList";    //获取城市列表接口
    public static final String GET_CITY_MY_ADDRESS = "Member/MemberAddress/addressList"; //获取用户地址列表
    public static final String ADD_NEW_ADDRESS = "Member/MemberAddress/addressAdd"; //新增地址
    public static final String GET_DEFAULT_ADDR = "Member/MemberAddress/getDefaultAddress"; //获取默认地址
    public static final String DELE_ADDRESS = "Member/MemberAddress/addressDel"; //删除地址
    public static final String EDIT_ADDRESS = "Member/MemberAddress/addressEdit";  //编辑收货地址接口
    public static final String SET_DEFAULT_ADDRESS = "Member/MemberAddress/setDefaultAddress";  //设置默认地址
    /**
     * GET_CART_LIST and GET_SHOPCART_LIST hold the same query route. The second name adds no
     * distinct route, and a string switch can list only one of them.
     */
    public static final String GET_CART_LIST = "index.php?act=member_cart&op=index";
    public static final String ADD_CART = "index.php?act=member_cart&op=cart_add";
    public static final String GET_SHOPCART_LIST = "index.php?act=member_cart&op=index";

    /**
     * This exact string is held by three fields: MY_MESSAGE here, LEAVE_MESSAGE_NEW and
     * LEAVE_MESSAGE_HISTORY. Changing one of them diverges it from the other two.
     */
    public static final String MY_MESSAGE = "index.php?act=message&op=messageList";
    public static final String ADD_FAVORITE_GOODS = "index.php?act=member_favorites&op=favorites_add";
    public static final String CANCLE_FAVORITE_GOODS = "index.php?act=member_favorites&op=favorites_del";
    public static final String GET_MY_GOODS_FAVORITE = "index.php?act=member_favorites&op=favorites_list";

    public static final String GET_FOOT_PRINT = "index.php?act=member_footprint&op=index";
    public static final String GROUP_INDEX = "Orgnize/MyStore/index";    //社群首页
    public static final String COMPANY_INDES = "Company/MyStore/index";    //企业首页
    /**
     * HEADFILEUPLOAD and MODIFY_NICK_NAME share the same update_account route. Which field is
     * changed cannot come from the path and must be carried in the request. Later fields
     * MODIFY_AVATAR and MODIFY_NICKNAME use separate Member/Account routes instead.
     */
    public static final String HEADFILEUPLOAD = "index.php?act=member_account&op=update_account";   //修改头像接口
    public static final String MODIFY_NICK_NAME = "index.php?act=member_account&op=update_account";   //修改用户昵称
    public static final String MODIFY_PAY_PASSWORD = "index.php?act=member_account&op=modipaypwd";
    /**
     * MODIFY_PASSWORD and FINDPWD hold the same route, so both names reach op=modipwd.
     */
    public static final String MODIFY_PASSWORD = "index.php?act=member_account&op=modipwd";
    public static final String FINDPWD = "index.php?act=member_account&op=modipwd";
    public static final String GET_MY_PERSON_INFO = "index.php?act=member_account&op=index";
    public static final String UPDATE_PAY_PWD = "index.php?act=member_account&op=update_pay_pwd";
    /**
     * Shop verification is split into two op values, storeAuthStepOne and storeAuthStepTwo, with a
     * separate route for each step.
     */
    public static final String AUTH_SHOP_ONE = "index.php?act=store_auth&op=storeAuthStepOne";     //店铺认证第一步
    public static final String AUTH_SHOP_SECOND = "index.php?act=store_auth&op=storeAuthStepTwo";   //店铺认证第二步
    public static final String AUTH_PERSON = "index.php?act=member_auth&op=memberAuth";  //个人认证
    public static final String WALLET_BIND = "index.php?act=member_account&op=bind_payaccount";
    public static final String SET_DEFAULT_ADDR = "index.php?act=member_address&op=set_default";
    public static final String GET_ADDR_LIST = "index.php?act=member_address&op=address_list";
    public static final String DEL_ADDRESS = "index.php?act=member_address&op=address_del";
    public static final String EDITE_ADDRESS = "index.php?act=member_address&op=address_edit";
    public static final String ADD_ADDRESS = "index.php?act=member_address&op=address_add";
    public static final String GET_MY_SHOP_FAVORITE = "index.php?act=member_favorites&op=favorites_store_list";
    public static final String ADD_FAVORITE_SHOP = "index.php?act=member_favorites&op=favorites_store_add";
    public static final String CANCLE_FAVORITE_SHOP = "index.php?act=member_favorites&op=favorites_store_del";
    public static final String BUY_VIP_LIST = "index.php?act=store&op=vip_goods";
    public static final String BUY_VIP = "index.php?act=member_buy&op=vip_buy";
    public static final String GET_MY_WALLET_CASH = "index.php?act=member_wallet&op=index";
    public static final String GET_MY_WALLET_CASH_DEAL = "index.php?act=member_wallet&op=cash_full_log";
    public static final String GET_PROFILE = "index.php?act=member&op=profile";
    public static final String SET_PROFILE = "index.php?act=member&op=set_profile";
    public static final String GET_MY_ORDER = "index.php?act=member_order&op=order_list";
    public static final String LEAVE_MESSAGE_NEW = "index.php?act=message&op=messageList";
    /**
     * This value is also held by SEND_MESSAGE further down. Both names reach
     * act=message&op=to_store_message.
     */
    public static final String BOOK_APPOINTMENT = "index.php?act=message&op=to_store_message";
    public static final String LEAVE_MESSAGE_HISTORY = "index.php?act=message&op=messageList";
    public static final String GET_ONLINE_BOOK_TIME = "index.php?act=store&op=order_time";
    public static final String GET_MY_SERVICE_LIST = "index.php?act=my_service&op=index"; // 仓储服务 - 获取我的服务
    public static final String MY_SERVICE_POLICE = "index.php?act=police&op=index";
    public static final String MY_SERVICE_EXPRESS = "index.php?act=express&op=index";
    public static final String MY_STORE_DETAIL = "Store/MyStore/storeDetail";
    public static final String GET_MY_SHOP_ORDER_MANAGE = "index.php?act=mystore_order&op=order_list";     //订单管理接口
    public static final String CREATE_ARTICLE = "News/MyNewsArticle/createArticle";     //文章提交发布
    public static final String UPDATE_ARTICLE = "News/MyNewsArticle/updateArticle";    //修改当前文章
    public static final String ARTICLE_LIST = "News/MyNewsArticle/articleList";  //文章列表
    public static final String ARTICLE_DETAIL = "News/MyNewsArticle/articleDetail";  //文章详情
    public static final String MY_NEWS_UPLOAD = "News/MyNewsArticle/uploadPhotos";  //上传文章图片
    public static final String SEND_MESSAGE = "index.php?act=message&op=to_store_message";
    public static final String GET_SELLER_ORDER_UNREADNUM = "Store/MyStoreOrder/getSellerOrderMessageTotal";
    public static final String MY_SHOP_UPDATE_ORDER_STATUS = "Store/MyStoreOrder/updateOrder";
    public static final String GET_ORDER_DETAIL = "Store/MyStoreOrder/orderDetail";
    public static final String MY_SHOP_CURSOR_IS_ACTIVITY = "Store/MyStore/isActivity";    //判断日活动折扣活动状态
    public static final String MY_SHOP_EDIT_ACTIVITY = "Store/MyStore/editActivity";      //编辑营销活动状态
    public static final String MY_SHOP_ADD_PRICE = "Store/MyStore/addItem";
    public static final String MY_SHOP_EDIT_PRICE = "Store/MyStore/editItem";
    public static final String MY_SHOP_DELE_PRICE = "Store/MyStore/delItem";
    public static final String GET_SHOP_MEMBER_LIST = "Store/MyStore/getStoreMemberList";

    /****
     * 扫码支付*****/
    public static final String PAY_ORDER = "index.php?act=member_pay&op=index";
    public static final String SEARCH_NEARBY_SHOP_LIST = "index.php?act=search&op=search";
    /**
     * A template with two placeholders, {store_id} and {gc_id}, which must be replaced before use.
     * For example, store_id 7 and gc_id 3 give
     * "index.php?act=store&op=goods_list&store_id=7&gc_id=3".
     */
    public static final String GET_GOODS_LIST = "index.php?act=store&op=goods_list&store_id={store_id}&gc_id={gc_id}";
    public static final String GET_NEARBY_DROP_LIST = "index.php?act=nearby&op=getDropList&area_id={area id}";
    //附近的店铺列表
    public static final String GET_NEARBY_SHOP_LIST = "index.php?act=nearby&op=index&lat={lat}&long={lon}&distance={distance}&class_id={parentClass}&s_class_id={sonClass}&order={order}&pagenum={pagenum}&area_id={area_id}";
    public static final String GET_NEARBY_PERSON_LIST = "Communication/Index/nearbyMember";//附近人
    /**
     * Goods detail has two routes: this index.php form and GET_GOODS_DETAIL_ZJZ under Store/Store.
     * They are separate strings.
     */
    public static final String GET_GOODS_DETAIL = "index.php?act=store&op=goods_detail";
    public static final String GET_GOODS_DETAIL_ZJZ = "Store/Store/goodsDetail";
    public static final String GET_MY_INDEX = "index.php?act=my&op=index";      //我的首页
    public static final String GET_MY_SHOP_LIST = "index.php?act=my_store&op=store_list";    //店铺管理接口
    public static final String EDIT_SHOP = "index.php?act=my_store&op=update_store"; //修改我的店铺信息
    public static final String GET_MY_SHOP_INDEX = "Store/MyStore/index";
    public static final String GET_SHOP_INIT_BUSSINIESS_TYPE = "Store/MyStore/storeClassList";   //店铺经营类型列表
    public static final String MY_SHOP_UPLOAD = "Store/MyStore/uploadPhotos";   //店铺上传图片
    public static final String ON_OFFER_GOODS = "Store/MyStoreGoods/index";   //上架商品
    public static final String GET_MY_SHOP_GOODS_TYPE = "Store/MyStoreGoods/goodsClassList";   //商品分类列表
    /**
     * The goods class list has two routes: the Store/MyStoreGoods path on the line above and this
     * index.php form. They do not resolve to the same string.
     */
    public static final String GET_MY_SHOP_TOP_GOODS_TYPE = "index.php?act=mystore_goods&op=class_list";   //商品分类列表
    public static final String RELEASE_GOODS = "Store/MyStoreGoods/createGoods";      //店铺商品发布接口
    public static final String UPDATE_GOODS_IMGS = "Store/MyStoreGoods/updateGoodsImgs";      //店铺商品更新图片
    public static final String MY_SHOP_UPDATE_GOODS = "Store/MyStoreGoods/updateGoods";      //修改当前商品接口
    public static final String MY_SHOP_GOODES_DETAIL = "Store/MyStoreGoods/goodsDetail";      //商品详情
    public static final String MY_SHOP_DEL_GOODS = "Store/MyStoreGoods/removeGoods";
    public static final String GET_MY_SHOP_GOODS_LIST = "index.php?act=mystore_goods&op=index";
    public static final String GET_MY_STORE_CARDS = "Store/MyStoreCards/index";
    /**
     * Bond payment, lookup and refund are three routes under Store/MyStoreBond: addbond, bond and
     * outbond.
     */
    public static final String ADD_BOND = "Store/MyStoreBond/addbond";   //缴纳保证金
    public static final String GET_BOND = "Store/MyStoreBond/bond";   //保证金信息
    public static final String OUT_BOND = "Store/MyStoreBond/outbond";   //退保证金

    public static final String CREATE_FEE_COMPANY = "Api/Combo/createFreeCompany"; // 创建免费公司
    public static final String GET_BIND_CURRENT_PACKAGE = "Api/Combo/getUseComboInfo"; // 获取绑定现有套餐
    public static final String PAY_PACKAGE_SERVER_PROVISION = "Api/Combo/getComboHtml"; // 支付套餐服务协议
    public static final String CHECKFEEUSE = "Api/Combo/checkFreeUse"; // 判断套餐是否免费使用

    /**
     * WORK_PAY_PACKAGE_PROVISION and WORK_SERVICE_PROVISION hold the same path, so both names
     * reach Home/Paper/workServiceProvision.
     */
    public static final String WORK_PAY_PACKAGE_PROVISION = "Home/Paper/workServiceProvision"; // 获取工作服务协议
    public static final String WORK_SERVICE_PROVISION = "Home/Paper/workServiceProvision"; // 获取工作服务协议

    public static final String LEAVE_MESSAGE_PERSON = "index.php?act=message&op=store_message";
    public static final String ADD_CLASS = "News/MyNewsArticle/addClass";     //新增主题
    public static final String EDIT_CLASS = "News/MyNewsArticle/editClass";   //编辑主题
    public static final String DEL_CLASS = "News/MyNewsArticle/delClass";     //删除主题
    public static final String REMOVE_ARTICLE_IMG = "News/MyNewsArticle/removeArticleImg";   //删除图片
    public static final String UPDATE_ARTICLE_IMGS = "News/MyNewsArticle/updateArticleImgs";  //更新文章图片
    public static final String CLASS_LIST = "News/MyNewsArticle/classList";   //主题列表
    public static final String ADD_GOODS_TYPE = "Store/MyStoreGoods/addGoodsClass";   //商品分类新增
    public static final String DEL_GOODS_TYPE = "Store/MyStoreGoods/removeGoodsClass";
    public static final String MODIFY_GOODS_TYPE = "Store/MyStoreGoods/updateGoodsClass";  //商品分类修改
    /**
     * Two commentReply routes exist: Store/Comment here and Store/MyStoreComment on the next line.
     * The prefix alone tells them apart.
     */
    public static final String MY_SHOP_BUYYER_REPLY_COMMENT = "Store/Comment/commentReply";
    public static final String MY_SHOP_REPLY_COMMENT = "Store/MyStoreComment/commentReply";  //卖家回复评论
    public static final String COMMENT_ADD = "index.php?act=comment&op=comment_add";
    public static final String UPDATE_STORE_IMGS = "Store/MyStore/updateStoreImgs";   //更新店铺
    public static final String CHECK_MY_SHOP_NAME = "Store/MyStore/checkStoreName";    //检查名称是否存在
    public static final String CREATE_SHOP = "Store/MyStore/createStore";   //新建店铺
    public static final String UPDATE_MY_STORE_STATUS = "Store/MyStore/updateStoreStatus";    //修改店铺状态
    public static final String UPDATE_MY_STORE = "Store/MyStore/updateStore";
    public static final String GET_MY_SHOP_ALL_ORDER = "Store/MyStoreOrder/orderList";    //卖家所有订单管理接口
    /**
     * Updating a seller order has two routes: this index.php form and MY_SHOP_UPDATE_ORDER_STATUS
     * under Store/MyStoreOrder. They are separate strings.
     */
    public static final String MY_SHOP_ORDER_CANCEL = "index.php?act=mystore_order&op=update_order";
    public static final String MY_SHOP_MONEY_MANAGEMENT = "Store/MyStoreBill/billList";      //资金管理
    public static final String CREATE_ORDER = "index.php?act=member_buy&op=buy";   //创建订单确认页的提交接口
    /**
     * Scan verification and result lookup are two op values on act=mystore_qr, qr_check and
     * qr_status, each with its own constant.
     */
    public static final String SURE_QR = "index.php?act=mystore_qr&op=qr_check";    //扫码验证
    public static final String CHECK_QR = "index.php?act=mystore_qr&op=qr_status";  //查询扫码结果

    public static final String REMOVE_BLACKLIST = "Communication/Friends/blacklistRemove";//从黑名单移除
    public static final String CREATE_VIP_ORDER = "Member/Member/orderVIP";  //创建VIP订单
    public static final String MEMBER_VIP_LIST = "Member/Member/vipList";  //VIP列表
    public static final String GET_SHOPKEER_CUSTOMSERVIECE = "Store/MyStore/userinfo";  //获取客服列表
    public static final String SAVE_SHOPKEER_CUSTOMSERVIECE = "Store/MyStore/adduser";  //添加客服列表
    public static final String DELE_SHOPKEER_CUSTOMSERVIECE = "Store/MyStore/deluser";  //删除客服
    public static final String GET_SHOP_COMMENT_LIST = "Store/MyStoreComment/commentList";  //获取商铺评论列表
    /**
     * The value ends in "enableuser", as QUERY_CAN_BE_ADDED does. That constant sits under
     * Store/MyStoreCards while this one sits under Store/MyStore, so they are different routes.
     */
    public static final String ADD_SHOPKEER_CUSTOMSERVIECE = "Store/MyStore/enableuser";   //获取可添加的客服列表

    public static final String GET_SHOP_DETAIL = "index.php?act=store&op=index";    //店铺详情
    public static final String GET_SHOP_AREA = "Store/MyStore/getArea"; // 获取店铺区域信息
    /**
     * GET_SHOP_DETAIL_LIST and GET_OA_COMPANY_DETAIL hold the same path. Editing one leaves the
     * other on Store/Store/index.
     */
    public static final String GET_SHOP_DETAIL_LIST = "Store/Store/index"; //店铺详情接口
    public static final String GET_OA_COMPANY_DETAIL = "Store/Store/index"; //店铺详情接口

    public static final String UPDATA_NEWS_STATUS = "News/MyNews/updateNewsStatus";
    public static final String UPDATE_NEWS = "News/MyNews/updateNews";    //修改当前新闻
    public static final String UPDATE_COMPANY_STATUS = "Company/MyStore/updateStoreStatus";
    public static final String UPDATE_COMPANY = "Company/MyStore/updateStore";
    public static final String GET_COMPANY_DETAIL = "Company/MyStore/storeDetail";
    public static final String GET_COMPANY_GOODS_LIST = "Company/Store/goodsList";
    public static final String CITY_DETAIL_EVENTS_LIST = "Company/Store/newsList";
    public static final String CITY_DETAIL_EVENTS_DETAIL = "Company/Store/newsDetail";
    public static final String CITY_NEWS_COMMENT_RELEASE = "Company/Store/setComment";
    public static final String NEWS_LIST = "News/MyNews/newsList";  //我的新闻列表
    /**
     * Gender, nickname and avatar each have their own Member/Account route here. The older
     * index.php update_account route serves both the avatar and nickname fields above.
     */
    public static final String MODIFY_SEX = "Member/Account/updateGender";  //修改性别
    public static final String MODIFY_NICKNAME = "Member/Account/updateNickname";  //修改昵称
    public static final String MODIFY_AVATAR = "Member/Account/updateAvatar";    //修改头像
    public static final String CHECK_NEWS_NAME = "News/MyNews/checkNewsName";
    public static final String CREATE_COMPANY = "Company/MyStore/createCompany";
    public static final String NEWS_DETAIL = "News/MyNews/newsDetail";
    public static final String NEWS_HOME_PAGE = "News/MyNews/index";
    public static final String MY_PAYMENT_QR = "Member/Member/payeeQr";    //我的钱包-收款二维码，生成二维码信息
    public static final String UPDATE_NEWS_IMGS = "News/MyNews/updateNewsImgs";  //修改新闻图片
    public static final String REMOVE_NEWS_IMG = "News/MyNews/removeNewsImg"; //移除参数
    public static final String CREATE_NEWS = "News/MyNews/createNews";      //新闻提交发布
    public static final String CLIENT_NEWS_LIST = "News/NewsArticle/articleList";
    public static final String CLIENT_NEWS_ARTICLE_DETAIL = "News/NewsArticle/articleDetail";
    public static final String CLIENT_NEWS_ARTICLE_CLICKZAN = "News/NewsArticle/clickzan";
    public static final String CLIENT_NEWS_ARTICLE_CANCELZAN = "News/NewsArticle/cancelzan";
    public static final String CLIENT_NEWS_ALL_COMMENTS_LIST = "News/NewsArticle/moreComment";
    public static final String CLIENT_NEWS_RELESE_COMMENT = "News/NewsArticle/articleComment";
    public static final String CLIENT_NEWS_DESK_LIST = "News/NewsArticle/newsList";
    public static final String CLIENT_NEWS_DESK_DETAIL = "News/NewsArticle/news";
    public static final String CLIENT_NEWS_DESK_NEWS_DETAIL = "News/NewsArticle/newsDetail";
    public static final String VEDIO_UPLOAD = "oss/movie/upload_more";    //视频上传
    /**
     * MEMBER_LEVEL and MEMBER_LEVEL_NEW are different paths, memberLevel and memberLevelNew, not
     * aliases.
     */
    public static final String MEMBER_LEVEL = "Member/Member/memberLevel";
    public static final String MEMBER_LEVEL_NEW = "Member/Member/memberLevelNew";
    public static final String MEMBER_PRIVILEGE_DETAIL = "Member/Member/memberVIP";    //会员特权
    public static final String MEMBER_BUY = "Store/MemberBuy/buy";  //会员支付
    public static final String MEMBER_CARD_INFO = "Store/MyStoreCards/cardinfo";  //名片详细显示
    public static final String CREATE_CARD = "Member/Member/createMemcard";  //创建名片
    public static final String EDIT_CARD = "Member/Member/editMemcard";  //编辑名片
    public static final String DELE_CARD = "Member/Member/delMemcard";  //删除名片
    public static final String GET_BUSINESS_CARD_DETAIL = "Member/Member/memcardInfo";  //名片详情
    public static final String CITY_GET_MY_MEMBER_CARDS = "Member/Member/membercard";  //我的会员卡
    public static final String GET_CITY_GOODS_LIST = "Store/Store/goodsList";  //商品列表
    public static final String SETTING_SUGGEST_QUEST = "Member/Member/feedBack";  //提交投诉信息
    public static final String RECHARGE = "Store/MemberBuy/recharge";   //充值
    public static final String ORDER_CONFIRM = "Store/MemberBuy/orderConfirm";  //创建订单确认页
    public static final String CART_STARTING_PRICE = "Store/MemberBuy/cart";  //购物车起送价
    public static final String CITY_CASH_PAY = "Store/MemberBuy/cashPay";    //订单支付接口
    public static final String CITY_APPLY_REFUND = "Store/MemberOrder/drawbackApply";  //申请退款接口
    public static final String CITY_ADD_APPRAISE = "Store/MemberOrder/commentAdd";  //完成评论接口
    public static final String CITY_UPDATE_ORDER = "Store/MemberOrder/updateOrder";  //更新订单状态
    public static final String GET_ORDER_LIST = "Store/MemberOrder/orderList";  //买家订单列表
    public static final String GET_CITY_ORDER_DETAIL = "Store/MemberOrder/orderDetail";  //买家订单详情
    public static final String GET_ORDER_UNREADNUM = "Store/MemberOrder/getMyOrderMessageTotal";  //买家订单未读数
    public static final String CITY_SHOP_ALL_COMMENT = "Store/Store/commentList";      //评论列表
    public static final String CITY_SHOP_COMPLAIN = "Store/Store/complain"; //投诉店铺接口
    /**
     * Withdrawal has separate routes: WALLET_WITHDRAWAL uses Member/MemberWallet/withdraw, while
     * this one uses the index.php member_wallet form.
     */
    public static final String WALLET_WITHDRAW = "index.php?act=member_wallet&op=withdraw";   //提现接口

    /*************************
     * 消息盒子接口
     *************/
    public static final String MESSAGE_BOX_GET_ORDER_MESSAGE_LIST = "Communication/Message/newOrderMessageList";//我的消息--最新动态--资讯桌面--信息的内容接口
    public static final String CITY_BOX_INDEX = "Communication/Message/index";  //消息盒子首页
    public static final String CITY_BOX_CITY_LIST = "Communication/Meminfo/workCompanyList";  //工作圈公司列表
    public static final String GET_MY_WORK_LIST = "Communication/Meminfo/workList";  //工作圈消息列表
    /**
     * CITY_BOX_NEWS_DESK_LIST and CITY_BOX_NEWS_DESK_APPRAISE_LIST hold the same path. The two
     * names reach one route, and a string switch can list only one of them.
     */
    public static final String CITY_BOX_NEWS_DESK_LIST = "Communication/Message/newsMessageList";  //资讯桌面评论的消息列表
    public static final String CITY_BOX_NEWS_DESK_MSG_COMMENT = "Communication/Message/newsReplyList"; //资讯桌面查看评论
    public static final String CITY_BOX_NEWS_DESK_APPRAISE_LIST = "Communication/Message/newsMessageList";  //资讯桌面查看
    public static final String CITY_BOX_MALL_MSG_LIST = "Communication/Message/mallMessageList";  //商城消息
    public static final String CITY_BOX_NEWS_DESK_MSG_DETAIL = "Communication/Message/newsList";    //资讯桌面消息详情
    public static final String CITY_BOX_USER_MSG_LIST = "Communication/Message/memberMessageList";   //用户消息
    public static final String MESSAGE_BOX_CONFIRM_MESSAGE = "Communication/Message/receiptConfirmMessageList";  //消息盒子获取收货确认
    public static final String MESSAGE_BOX_DELIVERY_NOTICE = "Communication/Message/deliveryMessageList";    //消息盒子发货须知列表
    public static final String MESSAGE_BOX_REFUND_REASON = "Communication/Message/drawbackApplyMessageList";  //消息盒子获取申请退款
    public static final String MESSAGE_BOX_REFUNDED_NOTICE = "Communication/Message/drawbackMessageList";  //消息盒子获取退款到账通知
    public static final String MESSAGE_BOX_COMMENT_MESSAGE = "Communication/Message/commentMessageList";   //消息盒子获取评论消息
    public static final String MESSAGE_BOX_CLEAR_MESSAGE_BOX = "Communication/Message/clearMsgBox";  //清空当前会话的消息列表
    /**
     * Updating and reading the message box settings use the paired routes messageSet and
     * getMessageSet.
     */
    public static final String UPDATE_MESSAGE_BOX_SETTING_DETAIL = "Communication/Message/messageSet";  //更新消息盒子的设置
    public static final String MESSAGE_BOX_SETTING_DETAIL = "Communication/Message/getMessageSet";  //获取消息盒子的设置详情

    public static final String CHANGE_TEL_VCODE = "index.php?act=member_account&op=vcApply";   //更换手机获取验证码
    public static final String CHANGE_PHONE_CHECK = "index.php?act=member_account&op=vcCheck"; //更换手机号码验证接口
    /**
     * The value matches QUICK_LOGIN_CHECK above. Both names hold index.php?act=login&op=vcCheck.
     */
    public static final String FIND_PWD_VCODE = "index.php?act=login&op=vcCheck";    //根据手机找回密码
    public static final String QUICK_LOGIN = "index.php?act=login&op=quicklogin";   //用户登陆
    public static final String QUICK_LOGIN_VCODE = "index.php?act=login&op=vcApply";   //快速登陆获得验证码接口
    public static final String REGISTER = "index.php?act=login&op=vcRegCheck";  //用户注册接口
    public static final String TEL_VCODE = "index.php?act=login&op=vcRegApply";  //根据手机号码获取验证码
    public static final String GET_TEL_CODE = "Member/Account/vcApply";   //第一步获取验证码
    public static final String VERIFY_OLD_LOGIN_PWD = "Member/Account/vcOldlogin";  //验证原有的密码接口
    public static final String MODIFY_LOGIN_PWD = "Member/Account/updatePwd"; //修改登录密码
    /**
     * VERIFY_TEL_CODE and CHECK_TEL_CODE carry the same existing description but hold different
     * routes, vccode and vcCheck.
     */
    public static final String VERIFY_TEL_CODE = "Member/Account/vccode";   //验证电话验证码
    public static final String CHECK_TEL_CODE = "Member/Account/vcCheck";   //验证电话验证码
    public static final String VERIFY_OLD_PAY_PWD = "Member/Account/vcOldpay";  //验证支付码
    public static final String MODIFY_PAY_PWD = "Member/Account/updatePayPwd";  //修改支付密码
    public static final String GET_PRIVACY = "Member/Account/detailPrivate"; //隐私设置详情
    public static final String SET_PRIVACY = "Member/Account/memPrivate";   //隐私设置
    public static final String GET_NEW_MESSAGE_NOTICY_DETIAL = "Member/Account/noticeInfo";
    public static final String SET_NEW_MESSAGE_NOTICY_DETIAL = "Member/Account/setNoticeDetail";

    public static final String SET_DEFAULT_MOMENT_STORE = "Communication/Meminfo/workInMomentsSet";

    public static final String ADD_FINANCE_TYPE = "Api/Financial/addCategory";     //添加财务类型
    public static final String DELETE_FINANCE_TYPE = "Api/Financial/delCategory";     //删除财务类型
    public static final String EDIT_FINANCE_TYPE = "Api/Financial/editCategory";     //编辑财务类型


    /**
     * A finance-group field whose value lives under Api/Analysis, not Api/Financial. Its prefix
     * differs from the neighbouring finance routes.
     */
    public static final String GET_FINANCECIALTOTALCATEGORY = "Api/Analysis/getFinancialTotalCategoryList";//获取生成报告
    public static final String GET_FINANCE_TYPE_LIST = "Api/Financial/getCategoryList";    //获取财务分类
    /**
     * These financial-record routes and the two monthly and quarterly totals below begin with a
     * slash. The category and chart routes around them do not, so the group mixes both shapes.
     */
    public static final String GET_FINANCIAL_RECORD_LIST = "/Api/Financial/getFinancialRecordList";    //获取财务记录列表
    public static final String ADD_FINANCIAL_RECORD = "/Api/Financial/addFinancialRecord";   //新增财务记录
    public static final String DELETE_FINANCIAL_RECORD = "/Api/Financial/deleteFinancialRecord"; //删除财务记录
    public static final String EDIT_FINANCIAL_RECORD = "/Api/Financial/editFinancialRecord";   //编辑财务记录
    public static final String GET_FINANCIALCHART = "Api/Financial/getFinancialChart";     //获取财务图表
    public static final String GET_TOTAL_BY_MOUTH = "/Api/Financial/getTotalByMouth";     //获取财务分则列表
    public static final String GET_TOTAL_BY_QUARTER = "/Api/Financial/getTotalByQuarter"; //获取季度统计数据
    public static final String GET_YEARLIST = "Api/Financial/getYearList";//获取首页季度排行榜
    /**
     * The value requests the borrow category list (getBorrowCategoryList), whatever the wording of
     * the field name. Go by the value when choosing it.
     */
    public static final String FINANCIAL_ADDBORROWCATEGORYRECORD = "Api/Financial/getBorrowCategoryList"; //借款分类列表
    public static final String FINANCIAL_ADDBORROWRECORD = "Api/Financial/addBorrowRecord"; //新增借款记录
    public static final String FINANCIAL_EDITBORROWRECORD = "Api/Financial/editBorrowRecord"; //编辑借款记录
    public static final String FINANCIAL_DELETEBORROWRECORD = "Api/Financial/deleteBorrowRecord"; //删除借款记录
    public static final String FINANCIAL_GETBORROWLIST = "Api/Financial/getBorrowList"; //借款列表
    public static final String FINANCIAL_ADDPRERECORD = "Api/Financial/addPreRecord"; //新增预记录
    public static final String FINANCIAL_EDITPRERECORD = "Api/Financial/editPreRecord"; //编辑预记录
    public static final String GET_PRERECORD_LIST = "Api/Financial/getPreRecordList"; //预记录列表
    public static final String FINANCIAL_CONFIRMRECORD = "Api/Financial/confirmRecord"; //确认记录
    public static final String FINANCIAL_GETANALYSIS = "Api/Financial/getAnalysis";
    public static final String FINANCIAL_GETTOTALCATEGORY = "Api/Financial/getTotalCategory";

    //统计分析
    public static final String GET_ANALYSIS_NORMAL_INFO = "Api/Analysis/getDailyAnalysis";
    public static final String GET_ANALYSIS_CUSTOME_INFO = "Api/Analysis/getCustomerAnalysis";
    public static final String GET_ANALYSIS_EDUCATION_INFO = "Api/Analysis/getEduAnalysis";
    public static final String GET_ANALYSIS_FINANCE_INFO = "Api/Analysis/getFinancialAnalysis";
    public static final String GET_ANALYSIS_MANAGE_INFO = "Api/Analysis/getManageAnalysis";
    public static final String GET_ANALYSIS_PURCHASE_INFO = "Api/Analysis/getSupplierAnalysis";
    /**
     * Reading and writing the analysis switches use separate routes, getSwitchInfo and
     * setAnalysisSwitch.
     */
    public static final String GET_ANALYSIS_SETTING_INFO = "Api/Analysis/getSwitchInfo";
    public static final String SET_ANALYSIS_SETTING_INFO = "Api/Analysis/setAnalysisSwitch";
    public static final String SET_ANALYSIS_FINACE_CHECK_TYPE = "Api/Analysis/setFinancialCategory";
    public static final String SET_ANALYSIS_PURCHASE_CHECK_TYPE = "Api/Analysis/setSupplierCategory";

    public static final String GET_CITY_LIST = "City/Index/city"; //获取城市信息来对照
    public static final String REMOVE_ALBUM = "Communication/Album/removeAlbum";//删除相册
    public static final String GET_CITY_INDEX = "City/Index/index";     //获取城市首页信息

	/**
	 * The device settings and preview-picture routes are indented with tabs and separated from the
	 * other YSY/MemberLapp device fields. Indentation has no effect on the values.
	 */
	public static final String DEVICE_SET = "YSY/MemberLapp/Device_set"; // 设备设置
	public static final String UPLOAD_CAMERA_PREVIEW_PIC = "YSY/MemberLapp/Device_set_picture"; // 上传预览图

    /**
     * These routes end in ".html" and live under "newmobile/". Their form differs from the
     * extension-free routes elsewhere in the class.
     */
    public static final String PERSONAL_DATA = "newmobile/user/index.html";//个人资料
    public static final String EDIT_PERSONAL_DATA = "newmobile/user/edit.html";//编辑个人资料
    public static final String GET_ACCOUNT = "newmobile/user/getAcct.html";//账号信息
    public static final String GET_INDEX_FUNS = "newmobile/park/getIndexFuns.html";//首页数据
    /**
     * The prefix "home/public/" is lowercase, while VERSION uses "Home/Public/". The two prefixes
     * are different strings, so keep the exact case.
     */
    public static final String CANCELACCOUT = "home/public/member_token_cancellation";  //注销

    public static final String GET_GOOD_FRIEND_LIST = "Communication/Friends/friendList";   //好友列表
    public static final String SEARCH_MEMBER = "Communication/Friends/searchMember";    //好友搜索
    public static final String APPLY_FRIEND = "Communication/Friends/applyFriend";   //加为好友
    public static final String ACCEPT_FRIEND = "Communication/Friends/acceptFriend";    //同意添加好友
    public static final String DELETE_APPLY_FRIEND = "Communication/Friends/delApplyFriend";    //删除好友申请
    /**
     * ADD_TO_BLACKLIST and ADD_BLACK_LIST hold the same route, so either name reaches
     * blacklistAdd.
     */
    public static final String ADD_TO_BLACKLIST = "Communication/Friends/blacklistAdd";     //加入黑名单
    public static final String ADD_BLACK_LIST = "Communication/Friends/blacklistAdd";   //加入黑名单
    public static final String GET_BLACK_LIST = "Communication/Friends/blackList";  //黑名单列表
    public static final String GET_UNREAD_COUNT = "Communication/Friends/newFriendCount";
    public static final String GET_STRANGER_LIST = "Communication/Friends/strangerList";   //新的朋友/陌生人列表
    public static final String APPLY_FRIEND_LIST = "Communication/Friends/applyFriendsList";
    public static final String PHONE_TO_NET_CONTACT = "Communication/PhoneBook/addPhoneBook";   //通讯录导入
    public static final String CALL_PHONE = "Communication/Voip/index";   //网络电话

    /**
     * Red packet status, sending and accepting are three routes under Communication/RedPacket:
     * rpStatus, rpAdd and rpAccept.
     */
    public static final String REQUEST_RED_PACKET = "Communication/RedPacket/rpStatus";//查询红包状态
    public static final String SEND_RED_PACKET = "Communication/RedPacket/rpAdd";//发红包
    public static final String ACCEPT_RED_PACKET = "Communication/RedPacket/rpAccept";//领取红包
    public static final String CHOOSETRANSFERBUSINESS = "Api/Customer/transferCustomer";
    public static final String TRANSFERBUSINESS = "Api/Customer/transferBusiness";


    public static final String OA_COMPANY_EMPLOYEE_MEMBER_LIST = "Company/MyStore/getLocationMemberList"; // 公司员工分布情况列表
    public static final String OA_COMPANY_EMPLOYEE_LOCATION = "Company/MyStore/getEmployeesLocation"; // 公司员工分布情况列表
    public static final String OA_COMPANY_VIEW_RECORD = "Company/MyStore/getInterviewMemberList"; // 公司约面记录分布情况列表

    /* ======================= CRM ============================= */
    public static final String OA_CRM_CUSTOMER_SOURCE = "Api/Customer/getCustomerSource"; // 获客crm模块客户类型列表
    /**
     * CRM sources, intentions and categories each follow an add/delete/edit triple under
     * Api/Customer, plus a get-list route. For example, intentions use getCustomerIntention,
     * addCustomerIntention, deleteCustomerIntention and editCustomerIntention.
     */
    public static final String OA_CRM_CUSTOMER_ADD_SOURCE = "Api/Customer/addCustomerSource"; // 增加客户类型
    public static final String OA_CRM_CUSTOMER_DELETE_SOURCE = "Api/Customer/deleteCustomerSource"; // 删除客户类型
    public static final String OA_CRM_CUSTOMER_EDIT_SOURCE = "Api/Customer/editCustomerSource"; // 编辑客户类型
    public static final String OA_CRM_CUSTOMER_REMIND = "Api/Customer/remindTracker"; // 获取crm模块提示列表
    public static final String OA_CRM_INTENTION = "Api/Customer/getCustomerIntention"; // 客户意向列表
    public static final String OA_CRM_CUSTOMER_ADD_INTENTION = "Api/Customer/addCustomerIntention"; // 增加客户意向
    public static final String OA_CRM_CUSTOMER_DELETE_INTENTION = "Api/Customer/deleteCustomerIntention"; // 删除客户意向
    public static final String OA_CRM_CUSTOMER_EDIT_INTENTION = "Api/Customer/editCustomerIntention"; // 编辑客户意向
    public static final String OA_CRM_CUSTOMER_CATEGORY = "Api/Customer/getCustomerCategory"; // 客户类别列表
    public static final String OA_CRM_CUSTOMER_ADD_CATEGORY = "Api/Customer/addCustomerCategory"; // 增加客户类别
    public static final String OA_CRM_CUSTOMER_DELETE_CATEGORY = "Api/Customer/deleteCustomerCategory"; // 删除客户类别
    public static final String OA_CRM_CUSTOMER_EDIT_CATEGORY = "Api/Customer/editCustomerCategory"; // 编辑客户类别
    public static final String OA_CRM_SETTURNOVER = "Api/Customer/setTurnover"; // 设置营业额
    public static final String OA_CRM_GETTURNOVERLIST = "Api/Customer/getTurnoverList"; // 获取营业额列表
    /**
     * An Api/Supplier route declared among the Api/Customer CRM fields. Its prefix matches the
     * purchase group further down.
     */
    public static final String OA_CRM_SUPPLIER_REMIND = "Api/Supplier/remindTracker"; // 供应商获取提示列表
    public static final String OA_CRM_CUSTOMERRANK = "Api/Customer/getCustomerRank"; // 获取客户排名
    public static final String OA_CRM_MYCUSTOMERRED = "Api/Customer/getBusCusRed"; // 客户红点
    public static final String OA_CRM_CREATEYEAER = "Api/Customer/getCreateYearList"; // 创建年份列表

    /*
     * 客户信息
     */
    public static final String OA_CRM_GET_CUSTOMER = "Api/Customer/getCustomerList"; // 客户列表
    public static final String OA_CRM_MYCUSTOMERLIST = "Api/Customer/getMyCustomerList"; // 获取我的客户列表
    public static final String OA_CRM_MEMBERCUSTOMERLIST = "Api/Customer/getMemberCustomerList"; // 获取成员的客户列表
    public static final String GET_MY_BUSSINESS_LIST = "Api/Customer/getMyBusinessList"; // 获取我的订单列表
    public static final String OA_CRM_CUSTOMER_MEMBERBUSINESS = "Api/Customer/getMemberBusiness"; // 客户的营业额
    /**
     * These Material routes have no leading slash, unlike the Material entries at the top of the
     * class. Under plain concatenation the two groups produce differently shaped paths.
     */
    public static final String OA_Delete_WAREHOUSE_GOODS = "Api/Material/deleteMaterial"; // 删除商品
    public static final String OA_EDIT_WAREHOUSE_GOODS = "Api/Material/editMaterial"; // 更改商品信息
    public static final String OA_GET_WAREHOUSE_GOODS_DETAIL = "Api/Material/getMaterialInfo"; // 商品信息
    public static final String OA_ADD_OR_Delete_WAREHOUSE_GOODS = "Api/Material/changeStock"; // 变动库存
    public static final String OA_ADD_WAREHOUSE_GOODS_TYPE = "Api/Material/addCategory"; // 新增
    public static final String OA_WAREHOUSE_TYPE_LIST = "Api/Material/getCategoryList"; // 获取仓库分类列表
    public static final String OA_EDIT_WAREHOUSE_GOODS_TYPE = "Api/Material/editCategory"; // 编辑仓库分类
    public static final String OA_DELETE_WAREHOUSE_GOODS_TYPE = "Api/Material/deleteCategory"; // 删除仓库分类
    public static final String OA_ADD_WAREHOUSE_GOODS = "Api/Material/addMaterial"; // 新增商品
    public static final String OA_WAREHOUSE_LIST = "Api/Material/getDepotList"; // 获取仓库列表
    public static final String OA_ADD_WAREHOUSE = "Api/Material/addDepot"; // 增加仓库
    public static final String OA_DELETE_WAREHOUSE = "Api/Material/deleteDepot"; // 删除仓库
    public static final String OA_CRM_GET_CUSTOMER_MESSAGELIST = "Api/Customer/getMessageList"; // 客户消息列表
    public static final String OA_CRM_DELETE_CUSTOMER = "Api/Customer/deleteCustomer"; // 删除客户
    public static final String OA_CRM_REMOVE_CUSTOMER_LIST = "Api/Customer/deleteUnableCustomer"; // 将客户加入黑名单
    public static final String OA_CRM_CUSTOMER_EDIT = "Api/Customer/editCustomer"; // 修改客户
    public static final String OA_CRM_GET_CUSTOMER_DETAIL = "Api/Customer/getCustomerInfo"; // 获取客户信息
    public static final String OA_CRM_GET_CUSTOMER_DYNAMIC = "Api/Customer/getCustomerLogList"; // 客户动态
    public static final String OA_CRM_CUSTOMER_TRACKER = "Api/Customer/getTrackerList"; // 客户跟进记录列表
    public static final String OA_CRM_BUSINESS_COMMENT = "Api/Customer/addBusinessComment"; // 增加订单评论
    /**
     * An Api/Supplier route declared in the customer group. Its order-comment counterpart for
     * customers is OA_CRM_BUSINESS_COMMENT on the line above.
     */
    public static final String OA_PURCHASE_REPLY_SEND_COMMENT = "Api/Supplier/addBusinessComment"; // 增加订单评论

    /*
     * 订单
     */
    public static final String OA_CRM_BUSINESS_ADD = "Api/Customer/addBusiness"; // 新增订单
    public static final String OA_CRM_BUSINESSLISTBYMEMBER = "Api/Customer/getBusinessListByMember"; // 会员订单列表
    public static final String OA_CRM_BUSINESS_EDIT = "Api/Customer/editBusiness"; // 编辑订单
    public static final String OA_CRM_BUSINESS_DELETE = "Api/Customer/deleteBusiness"; // 删除订单
    public static final String OA_CRM_GET_BUSINESS_DETAIL = "Api/Customer/getBusinessInfo"; // 获取订单详情
    public static final String OA_CRM_GET_BUSINESS_HISTORY_LOG = "Api/Customer/getBusinessLogList"; // 获取订单操作记录
    public static final String OA_CRM_BUSINESS_COMMENT_DELETE = "Api/Customer/deleteBusinessComment"; // 删除订单评论
    public static final String OA_CRM_CUSTOMER_NEWSTATISTICINFO = "Api/Customer/getNewStatisticInfo"; // 获取订单统计数据
    public static final String OA_CRM_TURNOVER = "Api/Customer/getYearTurnover"; // 年度营业额
    public static final String OA_CRM_MONTHTURNOVER = "Api/Customer/getMonthTurnover"; // 获取月度营业额
    public static final String OA_CRM_CUSTOMER_TURNOVERBANK = "Api/Customer/getTurnoverBankList"; // 获取营业额排行榜列表
    public static final String OA_CRM_ADD_FOLLOWUP = "Api/Customer/addBusinessFollow"; // 增加跟进纪录
    public static final String OA_CRM_CUSTOMER_TRENDCHART = "Api/Customer/getTrendChart"; // 获取趋势图
    public static final String OA_CRM_CUSTOMER_ADD = "Api/Customer/addCustomer"; // 增加客户
    public static final String OA_CRM_GET_FOLLOWUP_LIST = "Api/Customer/getBusinessFollowList"; // 获取跟进纪录列表
    public static final String OA_CRM_GET_TOTAL_LEADERBOARD_LIST = "Api/Customer/getBusinessBank"; // 获取排行榜列表
    public static final String OA_CRM_GET_TOTAL_INFO_LIST = "Api/Customer/getStatisticInfo"; // 获取订单总览信息

    /*
     * 采购
     */
    public static final String OA_PURCHASE_SUPPLIER_TYPE_LIST = "Api/Supplier/getCustomerCategory"; // 供应商类型列表
    public static final String OA_PURCHASE_MERBER_ORDER_LIST = "Api/Supplier/getMemberBusinessList"; // 会员采购订单列表
    public static final String OA_PURCHASE_SUPPLIER_LIST = "Api/Supplier/getCustomerList"; // 供应商列表
    public static final String OA_PURCHASE_REMOVE_SUPPLIER_CUSTOMER = "Api/Supplier/deleteUnableCustomer"; // 将供应商加入黑名单
    public static final String OA_PURCHASE_ADD_SUPPLIER_CUSTOMER = "Api/Supplier/addCustomer"; // 增加供应商
    public static final String OA_PURCHASE_EDIT_SUPPLIER_CUSTOMER = "Api/Supplier/editCustomer";    //编辑供应商
    public static final String OA_PURCHASE_SUPPLIER_DETAIL = "Api/Supplier/getCustomerInfo"; //根据id获取供应商详情
    public static final String OA_PURCHASE_ADD_CHECK_TYPE = "Api/Supplier/addCustomerCategory";    //新增供应商分类
    public static final String OA_PURCHASE_EDIT_CHECK_TYPE = "Api/Supplier/editCustomerCategory"; // 编辑供应商分类
    public static final String OA_PURCHASE_DELETE_CHECK_TYPE = "Api/Supplier/deleteCustomerCategory"; // 删除供应商分类
    public static final String OA_PURCHASE_DELETON_SUPPLIER_CUSTOMER = "Api/Supplier/deleteCustomer"; // 删除供应商
    public static final String OA_PURCHASE_DETAIL_FOLLOWUP_LIST = "Api/Supplier/getBusinessFollowList";//// 采购订单跟进列表
    public static final String OA_PURCHASE_ADD_FOLLOWUP = "Api/Supplier/addBusinessFollow"; // 增加采购跟进记录
    public static final String OA_PURCHASE_SUPPLIER_DYNAMIC_LIST = "Api/Supplier/getCustomerLogList";//// 供应商动态列表
    public static final String OA_PURCHASE_TRACKER_LIST = "Api/Supplier/getTrackerList"; // 供应商跟进记录列表
    public static final String OA_PURCHASE_ADD_ORDER = "Api/Supplier/addBusiness"; // 增加采购订单
    public static final String OA_PURCHASE_EDIT_ORDER = "Api/Supplier/editBusiness"; // 编辑采购订单
    public static final String OA_PURCHASE_DELETE_ORDER = "Api/Supplier/deleteBusiness"; // 删除采购订单
    public static final String OA_PURCHASE_STATISTICAL_INFO = "Api/Supplier/getStatisticInfo"; // 获取采购统计数据
    public static final String OA_PURCHASE_NEW_MESSAGE_LIST = "Api/Supplier/getMessageList"; // 获取采购最新消息列表
    public static final String OA_PURCHASE_ORDER_DETAIL = "Api/Supplier/getBusinessInfo"; // 获取采购订单详情
    public static final String OA_PURCHASE_BUSINESS_COMMENT_DELETE = "Api/Supplier/deleteBusinessComment"; // 删除评论
    public static final String OA_PURCHASE_LEADER_LIST = "Api/Supplier/getBusinessBank"; // 获取最高采购订单

    /**
     * 人员吧
     ***/


    public static final String GET_HR_JOB_RECRUITMENT_TYPE = "Api/Personnel/recruitmentType"; // 招聘类型

    public static final String SEND_HR_JOB_RELEASE_TYPE = "Api/Personnel/setCompanyJob"; // 发布招聘职位
    public static final String GET_HR_JOB_INDUSTARY = "Api/Personnel/industryType"; // 获取招聘行业
    public static final String GET_HR_JOB_POSITION_CITY = "Api/Personnel/workCity"; // 工作城市
    public static final String GET_HR_JOB_POSITION_TYPE = "Api/Personnel/positionType"; // 职位类型
    public static final String GET_HR_JOB_LIST = "Api/Personnel/getCompanyJob"; // 企业招聘列表
    public static final String GET_HR_JOB_DETAIL = "Api/Personnel/getCompanyJobInfo"; // 企业招聘详情

    /*****云公司*****/
    public static final String CREATE_CUSTOMER = "external/server/CreateCustomer"; // 添加客户

    /****
     * 超级组织架构****/

    public static final String GROUP_QUIT_STRUCTURE = "Orgnize/Store/orgnizeQuit";//退出组织架构

    /**
     * These three routes live under Store/Store with segments spelled "orginze_", while the group
     * joining routes earlier use "Orgnize/". The two spellings are distinct strings.
     */
    public static final String Group_agree_OR_refuse = "Store/Store/orginze_replay_status"; //拒绝或者同意添加
    public static final String Group_QUIT_OR_JOIN = "Store/Store/orginze_replay";  //入驻关联停用

    public static final String Group_NEW_PEOPLE_LIST = "Store/Store/orginze_replay_list"; //新人列表

    /**
     * Both this route and OA_SHOP_MANAGER_COUNT begin with a slash, while the related
     * Communication/Meminfo and Store/MyStore paths elsewhere do not.
     */
    public static final String ALL_JOIN_COMPANY = "/Communication/Meminfo/AllJoinCompany";//全部涉及的商户

    public static final String OA_SHOP_MANAGER_COUNT = "/Store/MyStore/storeRedTotal"; //OA小红点获取商户客服列表消息条数


    public static final String MINE_PACKAGE_GET_LIST = "Api/Combo/getComboList"; //套餐列表
    public static final String MINE_PACKAGE_GET_AMOUNT = "Api/Combo/getComboAmount"; //套餐金额
    public static final String MINE_PACKAGE_GET_PAYORDER = "Api/Combo/buyCombo";  //套餐支付订单
    /**
     * Renewal and extension each have their own amount and order routes. Renewal uses
     * getRenewComboAmount and RenewComboOrder, and extension uses getExtendAmount and
     * getExtendComboOrder. This class defines no order between the amount and order calls.
     */
    public static final String MINE_PACKAGE_GET_RENEW_PAYORDER = "Api/Combo/RenewComboOrder";  //套餐续费支付订单
    public static final String MINE_PAYID_ALL_PACKAGE_COUNT = "Api/Combo/getMyComboCount"; //获取套餐数量
    public static final String MINE_PAYID_ALL_PACKAGE = "Api/Combo/getBuyComboList";  //获取我的所有套餐列表
    public static final String MINE_RENEW_PACKAGE_GET_AMOUNT = "Api/Combo/getRenewComboAmount"; //获取续费金额
    public static final String MINE_EXPANSION_PACKAGE_GET_AMOUNT = "Api/Combo/getExtendAmount"; //获取扩展金额
    public static final String MINE_EXPANSION_PACKAGE_GET_PAYORDER = "Api/Combo/getExtendComboOrder"; // 获取扩展支付订单
    public static final String MINE_FOOT = "Member/Member/myfooter_android"; // 我的脚印
    public static final String MINE_RENEW_PACKAGE_CHECK_COMBO = "Api/Combo/checkCombo";

    /**
     * Adding a purchase type uses addSupplierCategory, while deleting, editing and listing use the
     * BusinessCategory routes. The four operations do not share one noun.
     */
    public static final String ADD_OA_PURCHASE_ORDER_TYPE = "Api/Supplier/addSupplierCategory"; //新增采购类型
    public static final String DELETE_OA_PURCHASE_ORDER_TYPE = "Api/Supplier/deleteBusinessCategory"; //删除采购类型
    public static final String EDIT_OA_PURCHASE_ORDER_TYPE = "Api/Supplier/editBusinessCategory"; //编辑采购名称
    public static final String GET_OA_PURCHASE_ORDER_TYPE_LIST = "Api/Supplier/getBusinessCategoryList"; //获取采购列表

    /**
     * The level routes cover the level info, saving members, selectable members, and members by
     * department, all under Api/Level.
     */
    public static final String OA_GET_LEVEL_INFO = "Api/Level/getLevelInfo"; // 职级管理
    public static final String OA_EDIT_LEVEL_MEMBER = "Api/Level/editLevelMembers"; // 保存职级成员
    public static final String OA_GET_MEMBER_LEVEL = "Api/Level/getMemberLevels"; // 获取可选择的成员
    public static final String OA_GET_DEP_FRO_LEVEL = "Api/Level/getDepartmentForLevel"; // 根据部门获取可选择的人

    //档案管理
    public static final String OA_GET_PERSON_ARCHIVE_LIST = "Api/Archive/getPersonalArchiveList";
    /**
     * The archive routes sit under Api/Archive. Comments use addComment, getCommentList and
     * deleteComment, and the archive itself uses add, edit, delete, download and info routes.
     */
    public static final String OA_GET_MEMBER_ARCHIVE_INFO = "Api/Archive/getMemberArchiveInfo";
    public static final String OA_ADD_PERSON_ARCHIVE = "Api/Archive/addPersonalArchive"; // 新增个人档案
    public static final String OA_CHECK_PWD = "Api/Archive/checkPwd"; // 检验是否已有密码
    public static final String OA_GET_JOBSTATUSLIST = "Api/Archive/getJobStatusList"; // 在职状态列表
    public static final String OA_GET_UPLOADER_LIST = "Api/Archive/getUploaderList"; // 上传人列表
    public static final String OA_ADD_ARCHIVE = "Api/Archive/addArchive"; // 添加档案
    public static final String OA_GET_ARCHIVE_LIST = "Api/Archive/getArchiveList"; // 档案列表
    public static final String OA_GET_ARCHIVE_INFO = "Api/Archive/getArchiveInfo"; // 档案详情
    public static final String OA_ARCHIVE_ADD_COMMENT = "Api/Archive/addComment"; // 评论
    public static final String OA_ARCHIVE_COMMENT_LIST = "Api/Archive/getCommentList"; // 评论列表
    public static final String OA_ARCHIVE_DEL_COMMENT = "Api/Archive/deleteComment"; // 删除评论
    public static final String OA_EDIT_ARCHIVE = "Api/Archive/editArchive"; // 编辑
    public static final String OA_GET_ARCHIVE_LOG_LIST = "Api/Archive/getArchiveLogList"; // 提示内容
    public static final String OA_DELETE_ARCHIVE = "Api/Archive/deleteArchive"; // 删除
    public static final String OA_DOWNLOAD_ARCHIVE = "Api/Archive/downloadArchive"; // 下载
    public static final String OA_GET_ARCHIVE_INDEX = "Api/Archive/getArchiveIndex"; // 首页

    //面试记录列表接口
    public static final String OA_ARCHIVE_MEMBER_RESUME = "Api/Resume/getMemberResume"; // 成员简历

    /***
     * 考勤接口
     */
    //签到
    public static final String OA_ATTENDANCE_GETSIGN = "Api/Attendance/getSignTime"; //获取当前考勤设置
    public static final String OA_ATTENDANCE_SETSIGN = "Api/Attendance/setSignTime"; // 设置签到
    public static final String OA_ATTENDANCE_SETREST = "Api/Attendance/setRestTime";  // 设置休息
    public static final String OA_ATTENDANCE_GETRESTTIME = "Api/Attendance/getRestTime";  // 获取休息设置
    public static final String OA_ATTENDANCE_GETTOTALRECORD = "Api/Attendance/getTotalRecord"; // 考勤统计
    public static final String OA_ATTENDANCE_GETRECEMEMBER = "Api/Attendance/getReceMember"; // 获取可接收成员
    public static final String OA_ATTENDANCE_GETSIGNRECORD = "Api/Attendance/getSignRecord"; // 获取员工考勤记录
    /**
     * OA_ATTENDANCE_SETSIGNRECORD and OA_ATTENDANCE_SETRECORD hold the same route, setSignRecord.
     * Either name reaches it, and a string switch can list only one of them.
     */
    public static final String OA_ATTENDANCE_SETSIGNRECORD = "Api/Attendance/setSignRecord"; // 设置补签记录
    public static final String OA_ATTENDANCE_SETRECORD = "Api/Attendance/setSignRecord"; // 设置补签记录
    public static final String OA_ATTENDANCE_SETTIMERULE = "Api/Attendance/setTimeRule"; // 设置考勤规则
    public static final String OA_ATTENDANCE_CHANGESIGNRECORD = "Api/Attendance/changeSignRecord"; // 变更考勤统计时间
    public static final String OA_ATTENDANCE_GETSIGNLIST = "Api/Attendance/getSignList"; // 获取签到列表
    /**
     * This field and OA_ATTENDANCE_DELSIGNTYPE below share the existing description but hold
     * different routes, delSignTime and delSignType.
     */
    public static final String OA_ATTENDANCE_DELSIGN = "Api/Attendance/delSignTime";   //删除班次
    public static final String OA_ATTENDANCE_SETMOUTHTIME = "Api/Attendance/setMouthTime"; //设置月度排班接口
    public static final String GET_CURRENT_ATTENDANCE_INFO = "Api/Attendance/nowSignInfo"; //当前签到信息

    public static final String OA_ATTENDANCE_GETLATELAIST = "Api/Attendance/getLateList"; // 获取迟到列表
    public static final String OA_ATTENDANCE_GETFILLCARDNUM = "Api/Attendance/getFillCardNum"; // 获取补签次数
    public static final String OA_ATTENDANCE_GET_MANEUVER_SIGNRECORD = "Api/Attendance/getRestSignRecord"; //弹性制员工的打卡记录
    /**
     * Flexible-schedule punches use the Rest routes, getRestSignRecord and setRestSignRecord.
     * These are separate from the regular getSignRecord and setSignRecord routes above.
     */
    public static final String OA_ATTENDANCE_MANEUVER_SETSIGNRECORD = "Api/Attendance/setRestSignRecord"; //上下班打卡

    public static final String OA_ATTENDANCE_SETSIGNTYPE = "Api/Attendance/setSignType"; //添加班次
    public static final String OA_ATTENDANCE_DELSIGNTYPE = "Api/Attendance/delSignType"; //删除班次
    public static final String OA_ATTENDANCE_SETOUTSIGNSAVE = "Api/Attendance/setOutSignSave"; //外出安全设置

    /**
     * The statement routes cover the full log list, the statement list, statement info, editing,
     * adding log entries, and adding and deleting comments, all under Api/Financial.
     */
    public static final String OA_FINANCE_ALL_RECORD_LIST = "Api/Financial/getStatementLogList"; // 所有记录列表
    public static final String OA_FINANCE_REPORT_LIST = "Api/Financial/getStatementList"; // 报表列表
    public static final String OA_FINANCE_REPORT_DETAIL = "Api/Financial/getStatementInfo"; // 报表详情
    public static final String OA_FINANCE_EDIT_DETIAL = "Api/Financial/editStatement"; // 编辑报表
    public static final String OA_FINANCE_UPLOG = "Api/Financial/addStatementLog"; // 新增报表记录
    public static final String OA_FINANCE_REPORT_REPLY = "Api/Financial/addStatementComment"; // 报表评论
    public static final String OA_FINANCE_REPORT_DELETE_REPLY = "Api/Financial/deleteStatementComment"; // 删除报表评论

}
