/*
 * Defines the catalogue of business error codes, pairing each integer code with an English and a
 * Chinese message, both set through the three-argument constructor. Callers either use a constant
 * directly or resolve a raw code through the static helpers. getMsgEn and getEnum scan the
 * constants in declaration order and return the first one whose code matches. Codes are not
 * unique, so where several constants share a code, moving a constant changes which one those
 * lookups return. isSuccess treats only code 1000 (SUCCESS) as success, and isFailed treats every
 * other code, known or not, as failure.
 */
package com.dratelor.mix.common.core.exception;

public enum BusinessErrorEnum {
    /**
     * 通知公告相关的错误枚举
     */
    NOTICE_NOT_EXIST(5901, "notice not exist or delete", "通知公告不存在或已被删除"),
    NOTICE_IS_PUBLISH(5902, "notice is already publish", "通知公告已发布不可编辑"),

    /**
     * 4405 and 4407 sit apart from the 44xx device block further down, yet 4407 is also used there
     * by DEVICE_NOT_EXIST. Because SMS_EXCEPTION is declared first, getEnum(4407) returns
     * SMS_EXCEPTION and getMsgEn(4407) returns "send short msg exception".
     */
    MOBILE_EMPTY(4405,"mobile empty exception","手机号为空"),
    SMS_EXCEPTION(4407,"send short msg exception","短信发送失败"),

    /**
     * 999 is the only code below 1000, so it never collides with SUCCESS; isFailed(999) is true
     * like any other non-1000 code.
     */
    BASE_TOP_SERVER(999,"top service exception , request fuse...","响应超时"),
    /**
     * SUCCESS is the single reference point for isSuccess and isFailed, so changing its code
     * changes what every caller of those helpers treats as success.
     */
    SUCCESS(1000, "success","操作成功"),
    BASE_PARAM_FORMAT(1001, "param format error","参数异常"),
    /**
     * The 70xx block covers channel, device, recording, PTZ, patrol, preset and splicing errors,
     * numbered mostly in sequence from 7002 to 7035.
     */
    NO_CHANNEL(7002, "Channel does not exist","通道不存在"),
    USER_NO_AUTHORITY(7003, "user no authority","用户没有权限"),
    CHANNEL_ID_NOT_EMPTY(7004, "channel id cannot be empty","通道ID不能为空"),
    NO_DEVICE(7005, "device does not exist","设备不存在"),
    DEVICE_OR_CHANNEL_DOES_NOT_EXIST(7006, "device or channel does not exist","设备或通道不存在"),
    OPEN_DEVICE_NOT_EXIST(7007, "device does not exist","设备不存在"),
    OPEN_DEVICE_OFFLINE(7008, "device offline","设备离线"),
    NO_RECORD(7009, "no record","没有录像"),
    /**
     * Range limits such as 1 day, 20 days and 64 channels appear only in the message text; the
     * enum stores no numeric limit, so changing a limit elsewhere means editing these strings by
     * hand.
     */
    RANGE_EXCEEDS_1_DAYS(7010, "time range cannot exceed 1 day","时间范围不能超过1天"),
    RANGE_EXCEEDS_20_DAYS(7011, "time range cannot exceed 20 days","时间范围不能超过20天"),
    MORE_MAX_CHANNELS(7012, "number of channels exceeds the maximum of 64","通道数量超过最大限制64个"),
    OPEN_CHANNEL_OFFLINE(7013, "channel offline","通道离线"),
    /**
     * getEnum(7014) returns CHANNEL_DISABLE, because it is declared before CHANNEL_CLOSED.
     */
    CHANNEL_DISABLE(7014, "channel disabled","通道已禁用"),
    CHANNEL_CLOSED(7014, "channel closed","通道已关闭"), // shares 7014 with CHANNEL_DISABLE (same check; 016 maps 7014 from live view)
    INVALID_FILENAME_OR_START_TIME(7015, "invalid file name or start time","文件名或开始时间无效"),
    /**
     * Among the three constants sharing 3208, NO_VIDEO_FILES is declared first, so getEnum(3208)
     * returns it and never the other two.
     */
    NO_VIDEO_FILES(3208, "channel has no video file","通道没有录像文件"), // 016 maps upstream 3208 to NO_RECORD
    CHANNEL_NO_STORAGE_FILES(3208, "channel has no video file","通道没有录像文件"), // shares 3208 with NO_VIDEO_FILES
    PAAS_FILES_NOT_FOUNT(3208, "channel has no video file","通道没有录像文件"), // shares 3208 with NO_VIDEO_FILES
    PT_CONTROL_LEVEL_ERROR(7016, "PTZ control level error","云台控制层级错误"),
    PT_CONTROL_LEVEL_LESS(7017, "PTZ control level is lower than the current user's","云台控制等级低于当前使用者"),
    /**
     * The three asterisks are stored literally in both messages; nothing in this enum replaces
     * them, so any substitution has to happen where the message is used.
     */
    PTZ_USED(7018, "PTZ control is being used by user ***, please try again later","用户***正在使用云台控制功能，请稍后再试"),
    YUNTAI_REQUEST_ILLEGAL(7019, "illegal PTZ request","云台请求非法"),
    PATROL_MAX_LIMIT(7020, "the number of patrols has reached the limit","巡航线数量已达上限"),
    PATROL_NOT_EXISTS(7021, "patrol does not exist","巡航线不存在"),
    PATROL_PATROL_NAME_EXIT(7022, "patrol name already exists","巡航线名称已存在"),
    PATROL_PATROL_STATUS_OPEN(7023, "patrol is running, please stop it first","巡航线正在巡航，请先停止"),
    PRESET_EXISTS(7024, "preset already exists","预置点已存在"),
    PRESET_NAME_EXISTS(7025, "preset name already exists","预置点名称已存在"),
    PRESET_NO_EXISTS(7026, "preset does not exist","预置点不存在"),
    /**
     * The 15-clip and 5-minute splicing limits exist here only as message text.
     */
    HW_VIDEO_SPLICING_SIZE(7027, "no more than 15 video clips can be spliced","拼接视频不能超过15段"),
    HW_VIDEO_SPLICING_DURATION(7028, "each video clip cannot exceed 5 minutes","每段视频时长不能超过5分钟"),
    HW_VIDEO_SPLICING_SN_NONE(7029, "device sn of the video clip not found","未查询到拼接视频的设备号"),
    DEVICE_SPLICING_SN_NONE(7030, "device or channel of the video clip does not exist","拼接视频的设备或通道不存在"),
    OPEN_NUMBER_VIDEO_CANNOT_BE_REPEATED(7031, "video sequence numbers cannot be repeated","视频序号不能重复"),
    IDCID_IS_NUll(7032, "device idc id is empty","设备IDC ID为空"),
    VIDEO_SPLICE_FAIl(7033, "video splicing failed","录像拼接失败"),
    TASK_IS_NOT_EXISIT(7034, "splicing task does not exist","拼接任务不存在"),
    GET_PLAY_URL_FAIL(7035, "failed to get play url","获取播放地址失败"),
    /**
     * The 10xx codes are declared out of numeric order (1002, 1005 to 1008, then 1044, 1003, 1004,
     * 1009 to 1012). Lookups do not depend on numeric order, only on declaration order among equal
     * codes.
     */
    BASE_DB(1002, "db error","数据库异常"),
    BASE_SERVER_UNKNOWN(1005, "server internal error","服务器内部异常"),
    DATA_NOT_CHANGE(1006, "data not change","数据没有改变"),
    NO_PERMISSION(1007, "No permission, please contact the administrator for authorization","暂无权限，请联系管理员进行赋权"),
    USER_AUTHORITY_CHANGE(1008, "user authority has changed", "用户权限有变更"),
    /**
     * 1044 breaks the 100x/101x sequence of its neighbours but collides with no other constant.
     */
    VALIDATION_FAILED(1044,"validation failed","验证码错误"),
    BASE_ILLEGAL_PARAMETERS(1003, "illegal parameters","非法参数"),
    SERVICE_IS_BUSY(1004, "service is busy, please try again later","服务繁忙，请稍后再试"),
    DO_NOT_CLICK_AGAIN(1009, "do not submit repeatedly","请勿重复提交"),
    CHECK_DEVICESN_LENGTH_MAX_INVALID(1010, "deviceSn cannot be longer than 64 characters","设备号长度不能超过64位"),
    CHECK_DEVICESN_LENGTH_MIN_INVALID(1011, "deviceSn is too short","设备号长度过短"),
    CHECK_DEVICESN_INVALID(1012, "deviceSn may only contain digits, letters, _ and #","设备号只能包含数字、字母、下划线和#"),
    /**
     * The 20xx block covers authentication: captcha, SMS code, password, token and app key errors.
     * 2008 is not used.
     */
    BASE_REQUEST_ILLEGAL(2001, "illegal request","鉴权失败"),
    MESSAGE_CODE_ERROR(2002, "SMS verification code error","验证码错误，请重新输入"),
    BASE64_PASSWORD_ERROR(2003, "Password encryption error","密码加密错误"),
    ACCOUNT_PASSWORD_ERROR(2004, "Password error","账号或密码有误，请重新输入"),
    MESSAGE_CODE_EXPIRE(2005, "SMS verification code expired","短信验证码过期"),
    USER_LOCKED(2006, "User locked ","用户被锁定"),
    USER_DISABLE(2007, "User disabled","用户被禁用"),
    IMAGE_CODE_ERROR(2009, "Picture captcha error","图片验证码错误"),
    PHONE_ERROR(2010,"Incorrect format of mobile phone number","手机号格式不正确"),
    IMAGE_CODE_NOT_EMPTY(2011, "Picture captcha not empty","图片验证码不能为空"),
    MESSAGE_CODE_ALREADY_SEND(2012, "SMS verification code already send","短信验证码已发送"),
    TELEPHONE_NOT_EXIST(2013,"Telephone not exist","暂无该手机号登录数据，请使用账号登录"),
    IMAGE_CODE_EXPIRE(2014, "Image Code Expire","图片验证码过期，请重新获取"),
    IMAGE_ID_NOT_EMPTY(2015, "Picture captcha id not empty","图片验证码ID不能为空"),
    REFRESH_TOKEN_EXPIRE(2016, "Refresh token expired","刷新令牌已过期"),
    USER_NOT_EXPIRE(2017, "User expired","用户已过期"),
    USER_ROLE_NOT_EXPIRE(2018, "User role expired","用户角色已过期"),
    TOKEN_INVALID(2019, "Token invalid","token无效"),
    /**
     * getEnum(2019) returns TOKEN_INVALID, since it is declared first.
     */
    CLOUD_PLATFORM_CONTROL_EXPIRED(2019, "PTZ control expired, please request control again","云台控制已过期，请重新申请控制"), // shares 2019 with TOKEN_INVALID, which 028 returns for an expired PTZ token
    TOKEN_EXPIRED(2020, "Token expired","token已过期"),
    AK_OR_SK_INVALID(2021, "app_key or app_secret invalid","app_key或app_secret无效"),
    IP_NOT_LEGAL(2022, "IP address not allowed","IP地址不合法"),
    EXCEEDED_THE_MAXIMUM_NUMBER_OF_TOKEN_ACQUISITIONS(2023, "Exceeded the maximum number of token acquisitions per day","当日获取token次数已达上限"),

    /**
     * 5225~5228 websocket相关
     */
    WEBSOCKET_ONLINE_FAIL(5225, "websocket online fail", "websocket上线失败"),
    WEBSOCKET_UNSUPPORTED_COMMAND(5226, "websocket unsupported command", "不支持的websocket命令"),
    WEBSOCKET_NOT_ONLINE(5227, "websocket not online", "websocket未上线"),
    WEBSOCKET_TOKEN_VERIFICATION_FAILED(5228, "websocket token verification failed", "websocket token 校验失败"),
    /**
     * WEBSOCKET_PARAM_ERROR reuses 5228, so resolving 5228 always yields
     * WEBSOCKET_TOKEN_VERIFICATION_FAILED and its message.
     */
    WEBSOCKET_PARAM_ERROR(5228, "websocket param error", "websocket参数错误"),
    /**
     * The 5 MB limit is carried only by the message text.
     */
    FILE_LIMT(5229,"The file size cannot exceed 5M","文件大小不能超过5M"),




    /**
     * The 50xx block mixes person, department, dictionary, favourite, device and cascade errors.
     * Several codes here repeat ones declared later, so these earlier constants win lookups.
     */
    IDENTIFIER_EXIST(5001, "personnel id already exists","人员编号已存在"),
    /**
     * 5062 is also used by DEVICE_IVS1800_IP_DUPLICATE further down. Since PERSON_NOT_EXIST comes
     * first, getEnum(5062) returns it.
     */
    PERSON_NOT_EXIST(5062, "person not exists","人员信息不存在"),
    ID_CARD_EXIST(5002, "id card already exists","证件号已存在"),
    LEAVE_EARLIER_THAN_ENTRY(5003, "resignation time cannot be earlier than entry time","离职时间不能早于入职时间"),
    ID_CARD_FORMAT_ERROR(5004, "id card format error","身份证格式错误"),
    PARENT_DEPT_NOT_EXIST(5006, "parent dept not exists","父级部门不存在"),
    /**
     * For 5006, PARENT_DEPT_NOT_EXIST precedes DEPT_NOT_EXIST, so lookups by code return the
     * parent-department constant.
     */
    DEPT_NOT_EXIST(5006, "DEPT not exists","部门不存在"),
    DICT_CLASSIFY_NOT_EXIST(5007, "dict classify not exists","字典分类不存在"),
    DICT_GROUP_NOT_EXIST(5008, "dict group not exists","字典组不存在"),
    DICT_CLASSIFY_NAME_EXIST(5009, "dict classify name exists","字典分类名称已存在"),
    DICT_CLASSIFY_CHILD_EXIST(5010, "dict classify child exists","字典分类下存在字典组"),
    DICT_GROUP_CHILD_EXIST(5011, "dict group child exists","字典组下存在字典项"),
    /**
     * PARAM_EMPTY (5013) and SAME_DEPT (5014) are declared before the password constants that
     * reuse these codes, so getEnum(5013) and getEnum(5014) resolve to these two.
     */
    PARAM_EMPTY(5013, "parameter is empty","参数为空"),
    SAME_DEPT(5014, "same as original DEPT","选择移动的部门与原部门相同"),
    DATA_NOT_EXIST(5015, "data does not exist","数据不存在"),
    DICT_CODE_EXIST(5016, "dict code is exist","字典编码已经存在"),
    FILE_TYPE_ERROR(5017, "file type is not supported","文件类型不支持"),
    IS_NOT_A_VALID_TEMPLATE(5018, "is not a valid template","不是合法的Excel模板"),
    PARAMETER_ERROR(5019, "parameter error", "参数错误"),
    GET_VALUE_ERROR(5020, "get value error", "Excel 值获取失败"),
    /**
     * For 5020, getEnum returns GET_VALUE_ERROR, the constant declared just above.
     */
    DICT_NAME_EXIST(5020, "dict name is exist","字典名称已经存在"),
    FAVORITE_EXIST(5021, "favorite already exists","收藏夹已存在"),
    DEFAULT_FAVORITES(5022, "default favorites do not allow deletion and editing","默认收藏夹不允许删除编辑"),
    ALREADY_FAVORITE(5023, "already favorite","收藏夹已收藏该通道"),
    DUPLICATE_DICTIONARY_NAME(5024, "Duplicate dictionary name","字典项名称重复"),
    DUPLICATE_DICTIONARY_CODE(5025, "Duplicate dictionary code","字典项编码重复"),
    DUPLICATE_DICTIONARY_SORT(5026, "Duplicate dictionary sort","字典项排序号重复"),
    DUPLICATE_DICTIONARY_NAMEEN(5027, "Duplicate dictionary name_en","字典项英文名重复"),
    SOCIALCREDIT_CODE_EXIST(5030, "duplicate social credit code","社会信用代码已存在"),
    DEPT_NAME_EXIST(5031, "duplicate dept name","部门管理名称已存在"),
    DEPT_CODE_EXIST(5032, "duplicate dept code","部门管理编码已存在"),
    CANNOT_ELETE_DEPTS(5033, "cannot delete sub-DEPTs","请先删除下级部门"),
    SOMEONE_CANNOT_ELETE_DEPTS(5034, "someone cannot delete the dept","请先删除人员"),
    SOMEUSER_CANNOT_ELETE_DEPTS(5035, "someuser cannot delete the dept","请先删除用户"),
    IMPORT_DATA_HEADER_ERROR(5036, "import data header error","导入数据标题错误"),
    MOVE_DEPT_ERROR(5037, "cannot move to sub-DEPT","不能移动至子部门"),
    MOVE_DEPT_NO_PERMISSION(5038, "move dept no permission","没有权限移动该部门"),
    /**
     * For 5038, lookups return MOVE_DEPT_NO_PERMISSION, declared first.
     */
    MOVE_TO_DEPT_NO_PERMISSION(5038, "move to dept no permission","没有权限移动选择的部门"),
    ADD_DEPT_NO_PERMISSION(5039, "add dept no permission","没有权限添加该部门"),
    TARGET_DEPT_NO_EXIST(5040, "target dept not exist","目标部门不存在"),
    UPDATE_DEPT_NO_PERMISSION(5041, "update dept no permission","没有权限修改该部门"),
    DELETE_DEPT_NO_PERMISSION(5042, "delete dept no permission","没有权限删除该部门"),
    DEVICE_DUPLICATE(5055, "device duplicate","设备已存在"),
    DEVICE_CHANNEL_NUM_NULL(5056, "channel's number is null","通道号不能为空"),
    DEVICE_NULL(5057, "device is null","设备不能为空"),
    DEIVCE_SYNC_PAAS_EXCEPTION(5058,"device sync paas error","设备同步paas失败"),
    DEVICE_ONVIF_IP_DUPLICATE(5059,"device's ip is duplicate","设备ip不能重复"),
    DEVICE_SN_DUPLICATE(5060,"device sn duplicate","设备编号已存在"),
    DEVICE_IVS1800_IP_DUPLICATE(5062,"ivs1800 device's ip is duplicate","ivs1800设备ip不能重复"),
    UPDATE_DEVICE_NAME_ERROR(5063,"update device name error","修改设备名称失败"),
    /**
     * 5061 is declared after 5063, which makes no difference to lookups, since the scan matches
     * exact codes.
     */
    DEVICE_GET_ERROR(5061,"get device error","获取设备失败"),
    /**
     * The Chinese message ends with a full-width colon while the English one does not, so the two
     * texts differ in more than language.
     */
    DEVICE_REBOOT_ERROR(5080,"device reboot error","以下设备重启失败："),
    CASCADE_DOWN_TASK_RETRIEVE_CREATE_ERROR(5064,"failed to create resource retrieve task","创建下级级联资源检索任务失败"),
    IN_CARRYING_OUT_TASKS_ERROR(5065,"No new task can be created while an existing task is in progress!","已有任务进行中，不可创建新的任务！"),
    TASK_DELIVERY_FAILURE(5066,"Task delivery failure","任务下发失败"),
    SUBORDINATE_PLATFORM_DOES_NOT_EXIST(5067,"The subordinate platform does not exist","下级平台不存在"),
    PLATFORM_OFFLINE(5068,"The platform is offline and resources cannot be retrieved","平台离线，无法检索资源"),
    SUBORDINATE_PLATFORM_OFFLINE(5077,"subordinate platform offline, operation failed","下级平台不在线，操作失败"),
    LICENSE_NOT_CONFIG(5069,"The license certificate is not configured with the number of subordinate platforms","license证书未配置下级平台数目"),
    LICENSE_OVER_SIZE(5070,"The maximum number of license certificate configurations has been exceeded","超过license证书最大限制"),
    MISSION_IN_PROGRESS(5071,"The task is in progress. Delete the task after the task is complete","任务进行中，请任务执行完成后删除"),
    EXIST_SHARE_DOWN_CASCADE(5072,"an outdomain platform has been shared","存在已共享的外域平台"),
    DEVICE_GB_CHANNEL_ID_EXIST(5073,"device gb channel id exist","国标通道ID重复"),
    DEVICE_IS_NOT_GB_ADDING_METHOD(5074,"device is not gb adding method","设备不是国标协议，无法修改"),
    USERNAME_PARAM_FORMAT_20(5075, "loginName format error","用户名长度必须为20位"),
    SEARCH_TASK_EXECUTING_10(5076, "Search task is executing, Please try again in 10 minutes","搜索任务正在执行，请在10分钟后重试"),
    /**
     * 5096 sits well apart from its 506x/507x neighbours; the limit of 100 appears only in the
     * Chinese text.
     */
    DELETE_OVER_LIMIT(5096,"delete over limit","删除设备超过最大限制100条"),

    /**
     * The template and time-template block uses five-digit codes from 50801 to 50811, declared out
     * of order and without repeats.
     */
    TEMPLATE_EXISTS(50801,"template exists","模板已存在"),
    TEMPLATE_NOT_EXISTS(50802,"template not exists","模板不存在"),
    TEMPLATE_SECTION_TIME_INVALID(50803,"The start time and end time must be half an hour or an hour","开始时间和结束时间必须是半点或整点"),
    TEMPLATE_SECTION_INVALID(50807,"The selected time period must not be less than 30 minutes","所选时间段不得少于30分钟"),
    TEMPLATE_TOO_MANY_SECTION(50808,"Time intervals should not exceed 8","时间区段不应超过8个"),

    TIME_TEMPLATE_USED(50804,"TimeTemplate has used","时间模板已经在规则中使用"),
    TIME_TEMPLATE_USED_BY_VIDEO_RECORD(50810,"TimeTemplate has used by video record","时间模板已经在录像计划中使用"),
    TIME_TEMPLATE_NOT_ALLOWED_MODIFIED(50809,"The default template is not allowed to be modified","默认模板不允许被修改"),
    TIME_TEMPLATE_USED_BY_GUARD_RECORD(50811,"TimeTemplate has used by guard record","时间模板已经在门禁计划中使用"),
    TIME_TEMPLATE_NOT_ALLOWED_DELETE(50806,"The default template is not allowed to be delete","默认模板不允许被删除"),

    AREA_PARENT_NOT_FOUND(5771,"parent area do not exist","父级区域不存在"),
    AREA_CANNOT_BE_DELETE(5770,"area can not be delete" ,"区域不允许删除"),
    /**
     * The two literals are joined at compile time, so the stored English message is " area data
     * error" with a leading space.
     */
    AREA_DATA_EXCEPTION(57711,"" +
            " area data error" ,"区域数据错误"),
    AREA_DUPLICATE(5772,"area duplicate","区域重复"),
    AREA_NAME_DUPLICATE(5773,"area's name duplicate","区域名称重复"),
    AREA_CODE_DUPLICATE(5774,"area's code duplicate","区域编码重复"),
    AREA_DELETE_HAS_CHILDREN(5775,"delete sub area first","请先删除下级区域数据"),
    AREA_MOVE_CHILE_EXCEPTION(5776,"current area can not move to its sub area","当前部门不能移动到其子部门"),
    AREA_MOVE_DONT_NEED(5777,"no change","没有修改"),
    AREA_DONNT_HAVE_AUTH(5778,"no auth","没有该区域权限"),
    /**
     * Five-digit codes 57711, 57781, 57791 and 57792 extend the 577x area block without colliding
     * with the four-digit area codes.
     */
    AREA_DONNT_HAVE_AUTH_MOVE(57781,"no auth move to","没有移动到目标区域的权限"),
    AREA_SOURCE_DONNT_HAVE_AUTH(5779,"no auth move source area","没有权限移动当前区域"),
    AREA_TARGET_DONNT_HAVE_AUTH(57791,"no auth move target area","没有权限移动到目标区域"),
    AREA_DELETE_HAS_DEVICE(57792,"delete sub device first","请先删除下级设备"),
    /**
     * 5780 to 5783 are also used by the role constants below. Because these area constants are
     * declared first, getEnum for any of those codes returns the area constant.
     */
    AREA_DIVISIONCODE_DUPLICATE(5780,"area's divisionCode duplicate","区域行政编码不存在"),
    AREA_PARENT_DIVISIONCODE_NOT_EXIST(5781,"parent area's divisionCode not exist" ,"父级区域行政编码不存在,先配置父级区域行政编码"),
    AREA_EXIST_SHARE_CHANNEL(5782,"area's exist share channel" ,"当前区域下存在级联的通道,无法修改"),
    AREA_SORT_DUPLICATE(5783,"area's sort duplicate" ,"同级区域排序重复"),

    /**
     * These device codes reuse the 44xx range; 4407 here is shadowed in lookups by SMS_EXCEPTION,
     * declared near the top.
     */
    DEVICE_NOT_EXIST(4407, "device is not exist","设备不存在"),
    DEVICE_BATCH_ADDMETHOD_ERROR(4408, "device's Access Protocol error","设备接入协议错误"),
    DEVICE_OFFLINE(4409, "device offline","设备离线"),

    VIEW_GROUP_EXISTS(5043, "View group already exists","视图分组已存在"),
    VIEW_GROUP_NOT_EXISTS(5044, "view group does not exist","视图分组不存在"),
    DEFAULT_GROUP_CANNOT_BE_DELETED(5045, "the default group cannot be deleted","默认分组不允许删除"),
    DEFAULT_GROUP_CANNOT_BE_UPDATE(5048, "the default group cannot be updated","默认分组不允许修改"),
    VIEW_NOT_EXISTS(5046, "view does not exist","视图不存在"),
    ALREADY_IN_TARGET_GROUP(5047, "already in target group","已在该分组内无需移动"),

    DEVICE_STRATEGY_NO_FIND(5049,"device strategy no find","设备处理实现类未找到"),

    CLOUD_ACCOUNT_IS_EXIST(5050,"cloud account is exist","云端账户已存在"),
    CLOUD_ACCOUNT_NOT_EXIST(5051,"cloud account not exist","云端账户不存在"),
    APP_ID_CAN_NOT_NULL(5052,"app id can not null","appId不能为空"),
    ADD_HAOWANG_GB_DEVICE_ERROR(5053,"add haowang gb device error","添加好望云国标设备失败"),
    PAGE_ERROR(5054,"The current number of query pages is greater than the total number of display pages","当前查询页数大于展示总页数"),

    OPS_SETTING_NOT_EXIST(5101, "setting is not exist","自定义字段不存在"),
    OPS_SETTING_NAME_EXIST(5102, "setting name is exist","自定义字段名称重复"),
    OPS_SETTING_CODE_EXIST(5103, "setting code is exist","自定义字段编码重复"),
    OPS_APP_NAME_EXIST(5104, "setting name is exist","应用名称已存在"),
    OPEN_APP_INFO_ERROR(5105, "get app info error","获取应用信息失败"),

    FILE_PATH_ERROR(5218,"upload file path too long","上传目录层级过多"),
    RESOURCE_TYPE_ERROR(5219,"resource type error","文件资源类型错误"),
    FILE_UPLOAD_FAIL(5220,"file upload fail","文件上传失败"),
    DOWNLOAD_FILE_TOKEN_FAIL(5221,"download file token fail","下载文件token失败"),
    FILE_DOWNLOAD_FAIL(5222,"file download fail","文件下载失败"),
    FILE_DELETE_FAIL(5223,"file delete fail","文件删除失败"),
    FILE_FORMAT_ERROR(5224,"file format error","文件格式异常"),

    FILE_PATH_INVALID(5210,"file path invalid","文件路径错误"),
    FILE_DOES_NOT_EXIST(5211,"file does not exist","文件不存在"),
    FILE_SIZE_OVER_512KB(5212,"file size over 512kb","文件大小超过512kb"),
    FILE_ROW_NUMS_OVER100(5213,"number of rows exceeds the limit 100","上传文件行数超过100条限制"),
    FILE_ROW_NUMS_OVER1000(5214,"number of rows exceeds the limit 1000","上传文件行数超过1000条限制"),
    FILE_DUPLICATE(5215,"upload file duplicate","上传文件重复"),
    FILE_NAME_ERROR(5216,"upload file name too long","上传文件名称过长"),
    /**
     * FILE_NAME_IS_EMPTY has the same code and the same messages as FILE_NAME_ERROR, so callers
     * get identical output from either constant, and getEnum(5216) returns FILE_NAME_ERROR.
     */
    FILE_NAME_IS_EMPTY(5216,"upload file name too long","上传文件名称过长"),


    /**
     * The size limits of 500 MB and 5 MB exist only in the message text.
     */
    MAP_UPLOAD_SIZE(5304,"upload file limit is less than 500 MB","上传文件限制500MB以内"),
    MAP_TMP_DELETE(5305,"delete tmp file failed","删除临时文件失败"),
    MAP_FILE_SIZE(5306,"upload file limit is less than 5mb","上传图片尺寸超过限制"),
    MAP_TEM_EMPTY(5307,"temperature data is empty","温度数据为空"),
    MAP_RASID_EMPTY(5308,"primary key is empty","主键为空"),
    MAP_FILE_TYPEERROR(5309,"upload file type must be png or jpg","上传图片类型不符"),

    MAP_POINT_NOT_EXIST(5301,"map point not exist","点位不存在"),
    MAP_CHANNEL_NOT_EXIST(5302,"map channel not exist","通道已失效"),
    MAP_RASTER_NOT_EXIST(5303,"map raster not exist","底图图片不存在"),

    EMAIL_SEND_ERROR(5401, "email send error", "邮件发送失败"),
    SMS_SEND_PARAM_ERROR(5402, "param error", "短信发送参数异常"),
    MESSAGE_PUSH_ERROR(5403, "message push error", "消息推送异常"),
    EXCHANGE_TO_QUEUE_ERROR(5404, "exchange to queue error", "消息由交换机分发到对列异常"),
    MESSAGE_PARAM_ERROR(5405, "message param error", "消息参数错误"),
    UNSUPPORTED_MESSAGE_TYPE(5406, "unsupported message type", "不支持的消息类型"),
    /**
     * 61xx is used only by the network keyboard pair and 60xx only by the channel and
     * face-operation pair.
     */
    NETWORK_KEYBOARD_IP_DUPLICATE(6101,"network keyboard's ip duplicate","网络键盘ip重复"),
    NETWORK_KEYBOARD_NUMBER_DUPLICATE(6102,"network keyboard's number duplicate","网络键盘 id 重复"),
    CHANNEL_NOT_EXIST(6001,"channel not exist","通道不存在"),
    OPERAT_NOT_SUPPORT(6002,"this operat not support","不支持的人脸操作"),
    ORIGIN_PASSWORD_ERROR(5012, "origin password error","原密码错误"),
    /**
     * This code and the next repeat 5013 and 5014 from the earlier parameter and department
     * constants. Code lookups return those earlier constants, so getMsgEn(5013) gives "parameter
     * is empty", not this password message.
     */
    NEW_PASSWORD_SAME_TO_OLD(5013, "new password same to old", "新密码与旧密码相同"),
    OLD_NEW_PASSWORD_DIFFERENCE_LEAST(5014, "old and new passwords difference least 2", "新老密码相差小于两个字符"),
    ERRORS_MODIFIED_EXCEEDED_TEN_TIMES(5089, "The number of errors modified exceeded 10 times","修改密码错误次数已达到上限"),
    USER_PHONE_EXIST(5203, "User mobile number already exists","用户手机号已存在"),
    USER_NAME_EXIST(5204, "The user name already exists","用户名已存在"),
    USER_NOT_EXIST(5205, "user does not exist","用户不存在"),
    USER_EXPORT_FAIL(5217, "User Export Failure","用户导出失败"),


    MENU_CODE_DUPLICATE(5755,"menu code duplicate","菜单编码重复"),
    MENU_PARENT_LEVEL_EXCEPTION(5756,"menu's parent error","菜单上级设置错误"),
    MENU_DELETE_HAS_CHILDREN(5757,"delete sub menu first","请先删除下级菜单"),

    /**
     * Resolving any code from 5780 to 5783 returns an area constant, never these role constants;
     * only direct use of the role constants carries their messages.
     */
    ROLE_NOT_EXISTS(5780,"role not exists","角色不存在"),
    ROLE_EXISTS(5781,"role exists","角色已存在"),
    ROLE_PERMISSION_DENIED(5782,"permission denied","权限不足"),
    ROLE_CAN_NOT_DELETE_OTHER_USER_ROLE(5783,"Roles are not allowed to be deleted which created by other users","其他用户创建的角色不允许删除"),
    MENU_CAN_NOT_DELETE_DEFAULT_CLASSIFY(5784,"can not delete default classify menu ","无法删除默认分类菜单"),
    MENU_CAN_NOT_DELETE_ADD_CLASSIFY(5785,"can not add default classify menu ","无法新增默认分类菜单"),
    /**
     * 9103 stands alone among the 57xx/58xx codes around it and collides with nothing.
     */
    GET_LICENSE_FAIL(9103, "Get License Error", "获取证书失败"),
    /**
     * The 580x codes are declared in the order 5801, 5802, 5804, 5803, 5805, 5806, with each code
     * used once.
     */
    AREA_GB_CODE_OR_DIVISION_ISNULL(5801,"area GBCODE or Division code is null ","区域国标编码或者行政编码不能为空,请手动配置"),
    AREA_GB_CODE_IS_EXIST(5802,"area GBCODE is EXIST ","此区域国标编码已经存在"),
    AREA_DIVISION_CODE_IS_EXIST(5804,"area Division is EXIST ","此区域行政编码已经存在"),
    AREA_DIVISION_CODE_IS_NOT_EXIST(5803,"area Division is Not exist ","此区域行政编码不存在"),
    NOT_AREA_CHANNEL_IS_SHARE(5805,"not area or channels is  share，please share channels ","没有通道共享，请先共享通道"),
    AREA_GB_CODE_ISNULL(5806,"area GBCODE is null ","区域国标编码不能为空"),
    /**
     * 文件合并报错的相关错误枚举
     */
    OPERATION_FILE_MERGE_FAILED(8003, "the file merge failed", "文件合并失败"),

    PLEASE_CHECK_FILE_IS_EXE(8004, "Please check if the file is exe", "请检查文件是否是exe"),

    THE_FILE_NAME_CONTAINS_AN_INVALID_STRING(8005, "The file name contains an invalid string", "文件名包含非法字符串"),



    /**
     * The 81xx block holds license and authorization errors, with 8112 appearing further down
     * among the 90xx server codes.
     */
    LICENSE_FORMAT_ERROR(8100,"License Format Error","证书格式错误"),
    LICENSE_ILLEGAL_ERROR(8101,"License ILLEGAL Error","非法证书"),
    UPLOAD_ERROR(8102,"Upload error","上传失败"),
    LICENSE_NOT_Found(8103,"License Not Found","证书不存在"),
    LICENSE_ERROR(8104,"license error","license校验失败"),
    LICENSE_EXPIRE(8105,"license expired","license已过期"),
    LICENSE_MAX_IPC_NUM(8106,"exceeds the maximum number of channels allowed by the license","超过license允许的最大通道数"),
    MAC_INFO_FAILED(8131,"Failed to get authorization information!","授权信息获取失败"),

    /* 服务器相关的状态码*/
    SERVER_DOES_NOT_EXIST(9001,"Server does not exist","服务器不存在"),
    FAILED_INVOKE_P(9002,"Failed to invoke layer P","调用p层失败"),
    SERVER_ERROR(9003,"A binding device exists on the server.  Please unbind and modify it!","当前服务器存在绑定设备，请解绑后修改"),
    SERVER_CANNOT_BE_MODIFIED(9004,"Cannot be modified in case of server failure!","服务器故障时不可修改"),
    DELETE_THE_BINDING_DEVICE(9005,"Please delete the bound device under the name first!","请先删除名下绑定设备"),
    SERVER_IS_ONLINE(9006,"The server is online and cannot be deleted!","服务器在线不可删除"),
    DELETE_FAILED(9007,"Delete failed!","删除失败"),
    DATA_DOES_NOT_EXIST(9008,"The server is not activated or does not exist!","服务器未激活或者不存在"),
    SERVER_OPERATE_RETRY(9009,"Do not operate frequently. Try again after 2min.","请勿频繁操作,两分钟以后再试"),
    SERVER_REPLACE(9010,"Replacing, unable to replace","顶替中，无法替换"),
    CHECK_FAIL(9011,"Network connection between the current machine and the configuration host is abnormal. Please check it!","当前机器与配置主机网络不通，请检查"),
    REGISTRATION_FAILED(9012,"Registration failed. Please check the information!","注册失败，请核对信息"),
    DELETE_THE_SLAVE(9013,"Please delete the slave first!","请先删除从机"),
    CLEAR_THE_VIDEO_PLAN(9014,"Please close all recording plans!","请关闭所有的录像计划"),
    /**
     * LOCAL_SERVER_CONFIG_NOT_EXIST uses 8112 although it sits among 900x/901x server codes; its
     * lookup depends only on that exact code.
     */
    LOCAL_SERVER_CONFIG_NOT_EXIST(8112,"The local service configuration does not exist!","本机服务配置不存在"),
    SERVER_DELETE_FAIL(9015,"online server can not be deleted","服务器在线不可删除"),
    CASCADING_DEVICES_ARE_PROHIBITED(9016,"Cascading devices are prohibited","级联设备禁止操作"),

    PASSWORD_SET_WEAK_ONE(9017,"The password you set is a weak one. Please reset the password","您设置的密码属于弱密码，请重新设置密码"),

    /**
     * The semicolon closes the constant list; every constant above passes all three constructor
     * arguments.
     */
    ;

    /**
     * code, msgEn and msgZh are assigned only in the three-argument constructor, and the getters
     * below are the only reads shown.
     */
    private int code;
    private String msgEn;
    private String msgZh;

    /**
     * Walks values() in declaration order and returns the English text of the first constant with
     * this code. For an unknown code it returns an empty string rather than null, so callers
     * cannot tell "unknown" from a constant whose message is empty. For example, getMsgEn(1000)
     * returns "success".
     */
    public static String getMsgEn(int code) {
        for(BusinessErrorEnum e : values()){
            if(e.getCode() == code) {
                return e.getMsgEn();
            }
        }
        return "";
    }
    /**
     * Same scan as getMsgEn, but returns the constant itself, or null when no constant has the
     * code, so callers must check for null before calling getters on the result. For a shared code
     * the first declared constant wins: getEnum(2019) is TOKEN_INVALID.
     */
    public static BusinessErrorEnum getEnum(int value) {
        for (BusinessErrorEnum e : values()) {
            if (e.getCode() == value) {
                return e;
            }
        }
        return null;
    }

    /**
     * Compares only against SUCCESS's code; for example, isSuccess(1000) is true and
     * isSuccess(1001) is false.
     */
    public static boolean isSuccess(int code) {
        return SUCCESS.getCode() == code;
    }

    /**
     * Strict negation of isSuccess, so codes with no constant at all, such as 0 or 123456, also
     * count as failed.
     */
    public static boolean isFailed(int code) {
        return !isSuccess(code);
    }

    public int getCode() {
        return code;
    }

    public String getMsgEn() {
        return msgEn;
    }

    public String getMsgZh() {
        return msgZh;
    }

    /**
     * Stores the three values as given, without checking them; duplicate codes across constants
     * are therefore accepted silently.
     */
    BusinessErrorEnum(int code, String msgEn, String msgZh) {
        this.code = code;
        this.msgEn = msgEn;
        this.msgZh = msgZh;
    }

    /**
     * The no-argument constructor leaves code at 0 and both messages null, the Java field
     * defaults.
     */
    BusinessErrorEnum() {
    }
}
