/*
 * Assembles a logged-in user's profile in three steps that share one per-thread UserInfoVo. The
 * first step loads base fields from the Redis-cached user, reloads them from the database and
 * decrypts the phone and email. The second step adds the user's roles, and the third builds a menu
 * tree. Because a Spring @Service is a singleton by default, the ThreadLocal keeps concurrent
 * requests apart. buildBaseInfo must run first to create the object, and build must run last to
 * hand it back and clear it. Menu building merges each granted menu with its ancestors, children
 * and itself, turns the flat list into a tree under parent id "1", and then reshapes that tree by
 * license state and server mode.
 */
package com.dratelor.mix.upms.service.service.impl.builder.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dratelor.mix.common.core.config.SaasGlobalConfig;
import com.dratelor.mix.common.core.constant.ConfirmEnum;
import com.dratelor.mix.common.core.constant.LanguageTypeEnum;
import com.dratelor.mix.common.core.constant.LicenseParameterAndCodeEnum;
import com.dratelor.mix.common.core.constant.ServerManageEnum;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.jasypt.EncAgentUtils;
import com.dratelor.mix.common.core.util.AESGCMUtil;
import com.dratelor.mix.common.core.util.JwtUtil;
import com.dratelor.mix.license.common.result.Result;
import com.dratelor.mix.license.verify.LicenseVerify;
import com.dratelor.mix.operate.api.vo.OperationLicensesVo;
import com.dratelor.mix.operate.service.service.OperationLicenseService;
import com.dratelor.mix.upms.api.bo.user.TokenBo;
import com.dratelor.mix.upms.api.vo.user.AuthUserRoleVo;
import com.dratelor.mix.upms.api.vo.user.UserInfoVo;
import com.dratelor.mix.upms.api.vo.user.UserMenuVo;
import com.dratelor.mix.upms.service.model.Menu;
import com.dratelor.mix.upms.service.model.Role;
import com.dratelor.mix.upms.service.model.RoleMenuRel;
import com.dratelor.mix.upms.service.model.User;
import com.dratelor.mix.upms.service.service.MenuService;
import com.dratelor.mix.upms.service.service.RoleMenuRelService;
import com.dratelor.mix.upms.service.service.RoleService;
import com.dratelor.mix.upms.service.service.UserRoleRelService;
import com.dratelor.mix.upms.service.service.UserService;
import com.dratelor.mix.upms.service.service.impl.builder.AuthUserBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class AuthUserBuilderImpl implements AuthUserBuilder {

    private static final Logger log = LoggerFactory.getLogger(AuthUserBuilderImpl.class);

    /** 构建的用户信息 */
    private final ThreadLocal<UserInfoVo> userInfo = new ThreadLocal<>();

    @Autowired
    private UserService userService;
    @Autowired
    private UserRoleRelService userRoleRelService;
    @Autowired
    private RoleService roleService;
    @Autowired
    private RoleMenuRelService roleMenuRelService;
    @Autowired
    private MenuService menuService;
    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * Socket path of the agent that decrypts the per-user AES key; it is also passed to every
     * LicenseVerify created here.
     */
    @Value("${pass.damah-agent-socket-path}")
    private String amahAgentSocketPath;

    /**
     * Product checked by LicenseVerify; platformName below is verified separately in
     * checkLicenseInfo.
     */
    @Value("${global.license.product}")
    private String product;

    @Value("${global.license.platformName}")
    private String platformName;

    @Autowired
    private OperationLicenseService operationLicenseService;

    /**
     * Maps the request token to the Redis key under which the logged-in user is cached.
     */
    @Autowired
    JwtUtil jwtUtil;


    /**
     * Supplies the server mode string, which buildMenuInfo parses as an integer and compares with
     * ServerManageEnum codes.
     */
    @Autowired
    private SaasGlobalConfig saasGlobalConfig;

    /**
     * 构建基本信息
     *
     * @param tokenBo
     * @param language
     */
    @Override
    public void buildBaseInfo(TokenBo tokenBo,String language) {
        UserInfoVo userInfo = new UserInfoVo();
        // The object is registered on this thread before any lookup, so buildRoleInfo,
        // buildMenuInfo and build can all find it.
        this.userInfo.set(userInfo);
        //根据token去redis中获取保存用户信息
        String tokenKey = jwtUtil.getTokenKey(tokenBo.getToken());
        // The Redis value is the user serialized as JSON. It is parsed only for the id and the AES
        // key.
        String userJson = (String) redisTemplate.opsForValue().get(tokenKey);
        User user = JSON.parseObject(userJson,User.class);
        // Profile fields are copied from the database row rather than the cached copy, so they are
        // current. A missing row aborts with USER_NOT_EXIST.
        User dbUser = userService.getById(user.getId());
        if(null == dbUser){
            log.error("Get user information does not exist");
            throw new MixException(BusinessErrorEnum.USER_NOT_EXIST);
        }
        BeanUtils.copyProperties(dbUser,userInfo);

        //加解密用户信息
        String aesKey = user.getAesKey();
        // The key comes from the cached user, not the database row. When the key is blank, phone
        // and email stay exactly as stored.
        if(StringUtils.isNotBlank(aesKey)){
            // The stored key is itself encrypted. The agent decrypts it, taking the key value as
            // both of its last two arguments, before it is used for AES-GCM.
            aesKey = EncAgentUtils.decrypt( amahAgentSocketPath, aesKey,aesKey);

            // Blank phone or email values are skipped, so AES-GCM decryption only runs on fields
            // that hold data.
            if(StrUtil.isNotBlank(userInfo.getPhone())){
                //手机号解密
                String decrypt = AESGCMUtil.decrypt(userInfo.getPhone(), aesKey);
                //手机号
                userInfo.setPhone(decrypt);
            }

            if(StrUtil.isNotBlank(userInfo.getEmail())){
                //邮箱解密
                String decrypt = AESGCMUtil.decrypt(userInfo.getEmail(), aesKey);
                //邮箱
                userInfo.setEmail(decrypt);
            }

        }


    }

    /**
     * 构建角色信息
     */
    @Override
    public void buildRoleInfo() {
        UserInfoVo userInfo = this.userInfo.get();
        // Each linked role is read again through roleService, and a role that is no longer found
        // is skipped.
        List<Role> userRoleList = userRoleRelService.queryUserRoles(userInfo.getId());
        if(!CollectionUtils.isEmpty(userRoleList)){
            // The set drops repeats by AuthUserRoleVo equality. When the user has no roles, the
            // role array is left as it was.
            HashSet<AuthUserRoleVo> authUserRoleVoSet = new HashSet<>();
            userRoleList.stream().forEach(e -> {
                Role role = roleService.getById(e.getId());
                if(null != role ){
                    AuthUserRoleVo authUserRoleVo = new AuthUserRoleVo(role.getId(),role.getCode(),role.getName(),role.getRemark());
                    authUserRoleVoSet.add(authUserRoleVo);
                }
            });
            userInfo.setRoleArray(authUserRoleVoSet);
        }
    }

    /**
     * 构建菜单信息
     *
     * @param language
     */
    @Override
    public void buildMenuInfo(String language) {
        UserInfoVo userInfo = this.userInfo.get();
        // Start time for the elapsed-milliseconds print at the end of the method.
        long start = System.currentTimeMillis();
        // Only role ids are needed to find role-menu links. With no ids the method returns without
        // adding menus.
        List<String> roleList = userInfo.getRoleArray().stream().map(AuthUserRoleVo::getId).collect(Collectors.toList());
        if(CollectionUtil.isEmpty(roleList)){
            return;
        }

        //根据角色ID获取角色菜单关联关系
        List<RoleMenuRel> menuList = roleMenuRelService.list(
                new QueryWrapper<RoleMenuRel>().in( "role_id", roleList));

        // With no role-menu links nothing is added, and systemType and the menu array keep their
        // prior values.
        if(CollectionUtil.isNotEmpty(menuList)){
            List<UserMenuVo> userMenuVos = new ArrayList<>();
            //去除重复
            List<RoleMenuRel> distinctMenuList = menuList.stream().filter(
                    distinctByKey(e->e.getMenuId())).collect(Collectors.toList());

            //获取所有有效的菜单列表
            List<Menu> allMenuList = menuService.list(new QueryWrapper<Menu>().eq("status", "1"));
            // Index of active (status "1") menus by id. A link to an inactive or absent menu
            // resolves to null and is skipped.
            Map<String,Menu> allMenuMap = new HashMap<>();
            allMenuList.forEach(menuInfo -> {
                allMenuMap.put(menuInfo.getId(),menuInfo);
            });

            if(CollectionUtil.isNotEmpty(distinctMenuList)){
                distinctMenuList.stream().forEach(e->{
                    Menu menu = allMenuMap.get(e.getMenuId());

                    if(null != menu) {

                        //----------------------------查询上级菜单----------------------------------------
                        String curMenuId = menu.getId();

                        // The path holds comma-separated ancestor ids, and every active menu whose
                        // id appears in it is added; e.g. path "10,20" adds menus 10 and 20.
                        String menuPath = menu.getPath();

                        if(StringUtils.isNotEmpty(menuPath)){
                            String[] parentMenuId = menuPath.split(",");
                            List<String> parentMenuIdList = Arrays.asList(parentMenuId);

                            List<Menu> parentMenuList = new ArrayList<>();

                            allMenuList.forEach(menuInfo -> {

                                if (parentMenuIdList.contains(menuInfo.getId())) {
                                    parentMenuList.add(menuInfo);
                                }
                            });

                            if(parentMenuList.size()>0){
                                parentMenuList.stream().forEach(s->{
                                    UserMenuVo umv = new UserMenuVo();
                                    BeanUtils.copyProperties(s,umv);
                                    // For English the title is replaced by titleEn after copying.
                                    // Any other language keeps the default title.
                                    if(language.equals(LanguageTypeEnum.EN.getValue())){
                                        umv.setTitle(s.getTitleEn());
                                    }
                                    userMenuVos.add(umv);
                                });
                            }

                        }
                        //----------------------------查询上级菜单----------------------------------------

                        //----------------------------查询下级菜单----------------------------------------

                        List<Menu> childMenuList = new ArrayList<>();
                        // Any active menu whose parentId string contains the current id is added
                        // as a child, so a granted menu brings its children without a separate
                        // grant.
                        allMenuList.forEach(menuInfo -> {
                            String parentId = menuInfo.getParentId();
                            if (StringUtils.isNotBlank(parentId)){
                                //是否包含当前菜单
                                if (parentId.contains(curMenuId)) {
                                    childMenuList.add(menuInfo);
                                }
                            }
                        });

                        if(CollectionUtil.isNotEmpty(childMenuList)){
                            childMenuList.stream().forEach(s->{
                                UserMenuVo umv = new UserMenuVo();
                                BeanUtils.copyProperties(s,umv);
                                if(language.equals(LanguageTypeEnum.EN.getValue())){
                                    umv.setTitle(s.getTitleEn());
                                }
                                userMenuVos.add(umv);
                            });
                        }

                        //----------------------------查询下级菜单----------------------------------------

                        //----------------------------查询本级菜单----------------------------------------
                        UserMenuVo userMenuVo1 = new UserMenuVo();
                        // The granted menu itself is added last. The list can now hold the same id
                        // several times; these repeats are removed by id before list2Tree.
                        BeanUtils.copyProperties(menu,userMenuVo1);
                        if(language.equals(LanguageTypeEnum.EN.getValue())){
                            userMenuVo1.setTitle(menu.getTitleEn());
                        }
                        userMenuVos.add(userMenuVo1);
                        //----------------------------查询本级菜单----------------------------------------
                    }

                });

                // 获取 type去重
                List<UserMenuVo> typeList = userMenuVos.stream()
                        .filter(e -> !"1".equals(e.getId()))
                        .collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(UserMenuVo::getType))), ArrayList::new));
                // typeList keeps one menu per distinct type, ordered by a TreeSet on type, and
                // ignores the menu with id "1". E.g. types 1, 2, 1 give two entries, so systemType
                // becomes "3", while only type 2 gives "2". With no entries, systemType stays
                // unset.
                if(!CollectionUtils.isEmpty(typeList)){
                    if(typeList.size()>1){
                        // 系统类型(设备系统和视频系统都有:3)
                        userInfo.setSystemType("3");
                    }else{
                        userInfo.setSystemType(typeList.get(0).getType());
                    }
                }


                // Duplicates by id are dropped, keeping the first occurrence. Menus whose parentId
                // is "1" then become the roots of the tree.
                List<UserMenuVo> userMenuVoList = list2Tree(userMenuVos.stream().filter(distinctByKey(s->s.getId()) ).collect(Collectors.toList()),"1");

                // 校验证书信息
                Boolean flag = checkLicenseInfo();
                // With a valid license the tree is reshaped by server mode. A mode that is neither
                // master nor slave keeps the full tree.
                if(flag) {
                    String serverMode = saasGlobalConfig.getServerMode();
                    if (ServerManageEnum.MASTER_SERVER.getCode().equals(Integer.valueOf(serverMode))){
                        userMenuVoList = excludeServerSetting(userMenuVoList);
                    } else if (ServerManageEnum.SLVAE_SERVER.getCode().equals(Integer.valueOf(serverMode))){
                        userMenuVoList = getSlvaeServer(userMenuVoList);
                    }

                    // Menus are appended to the existing menu array rather than replacing it.
                    userInfo.getMenuArray().addAll(userMenuVoList);
                }else{
                    // 未导入证书或者证书不可用，只显示证书导入界面
                    List<UserMenuVo> strangerMenuVoList = new ArrayList<>();
                    // Without a usable license the user gets only this fixed-id menu, nested as
                    // the only child of its parent. Titles are switched to English on the entities
                    // before copying.
                    Menu menuServiceById = menuService.getById("1513445710656184322");
                    if(language.equals(LanguageTypeEnum.EN.getValue())){
                        menuServiceById.setTitle(menuServiceById.getTitleEn());
                    }
                    UserMenuVo userMenuVo = new UserMenuVo();
                    BeanUtils.copyProperties(menuServiceById,userMenuVo);
                    QueryWrapper<Menu> menuQueryWrapper = new QueryWrapper<>();
                    menuQueryWrapper.eq("status","1");
                    menuQueryWrapper.eq("id",userMenuVo.getParentId());
                    // The parent is matched on both id and status "1".
                    Menu parentMenu = menuService.getOne(menuQueryWrapper);
                    if(language.equals(LanguageTypeEnum.EN.getValue())){
                        parentMenu.setTitle(parentMenu.getTitleEn());
                    }
                    UserMenuVo parentMenuVo = new UserMenuVo();
                    BeanUtils.copyProperties(parentMenu,parentMenuVo);
                    ArrayList<UserMenuVo> parentlist = new ArrayList<>();
                    parentlist.add(userMenuVo);
                    parentMenuVo.setChildren(parentlist);
                    strangerMenuVoList.add(parentMenuVo);
                    userInfo.getMenuArray().addAll(strangerMenuVoList);
                }

            }

        }
        System.out.println("构建菜单耗时："+(System.currentTimeMillis()-start));
    }

    /**
     * 获取从服务器的信息
     * @param userMenuVoList
     */
    private List<UserMenuVo> getSlvaeServer(List<UserMenuVo> userMenuVoList) {
        // Defaults to 0, so the slave branch below stays off unless the license supplies the YES
        // code.
        Integer enableSlaveVal = 0;
        OperationLicensesVo license = operationLicenseService.getLicenseByLogin();
        if(license != null) {
            // The license text is split into lines for LicenseVerify. The decoded ESN text is JSON
            // whose "Parameter" field is itself a JSON string holding the enable-slave value.
            List<String> licenseLines = StrUtil.split(license.getLicenseInfo(), '\n');
            LicenseVerify licenseVerify = new LicenseVerify(licenseLines, product, amahAgentSocketPath);
            //解析证书
            Result esnPlainText = licenseVerify.getEsnPlainText();
            // Parameters are read only when the result carries the success code and non-null data.
            if(esnPlainText.getCode().intValue()==Result.success().getCode().intValue() && esnPlainText.getData() != null){
                JSONObject esnPlainTextJson = JSONUtil.parseObj((Object) esnPlainText.getData());
                JSONObject parameterJson = JSONUtil.parseObj((String) esnPlainTextJson.get("Parameter"));
                Object enableSlave = parameterJson.get(LicenseParameterAndCodeEnum.ENABLE_SLAVE.getParameterCode());
                if (enableSlave != null){
                    enableSlaveVal = (Integer)enableSlave;
                }
            }
        }

        List<UserMenuVo> rtnUserMenuVoList = new ArrayList<>();
        UserMenuVo serverSettingMenu = new UserMenuVo();
        UserMenuVo licenseMenu = new UserMenuVo();
        // Only the top-level menu with this fixed id is returned, and every other top-level menu
        // is dropped. From its children, the two fixed-id entries are picked out.
        for (UserMenuVo userMenuVo : userMenuVoList) {
            if (userMenuVo.getId().equals("1336272966165532673")){
                rtnUserMenuVoList.add(userMenuVo);
                List<UserMenuVo> childrenMenu = userMenuVo.getChildren();
                for (UserMenuVo menu : childrenMenu) {
                    if (menu.getId().equals("1331795567453507511")) {
                        serverSettingMenu = menu;
                    }
                    if (menu.getId().equals("1513445710656184322")) {
                        licenseMenu = menu;
                    }
                }
            }
        }
        // When slave is enabled, the kept menu's children become the license entry followed by the
        // server-setting entry. Otherwise the license entry is its only child. An entry not found
        // stays the empty UserMenuVo created above.
        if (enableSlaveVal.equals(ConfirmEnum.YES.getCode())){
            UserMenuVo userMenuVo = rtnUserMenuVoList.isEmpty() ? null : rtnUserMenuVoList.get(0);
            if(userMenuVo !=null){
                List<UserMenuVo> children = new ArrayList<>();
                children.add(licenseMenu);
                children.add(serverSettingMenu);
                userMenuVo.setChildren(children);
            }
        }else {
            UserMenuVo userMenuVo = rtnUserMenuVoList.isEmpty() ? null : rtnUserMenuVoList.get(0);
            if(userMenuVo !=null){
                List<UserMenuVo> children = new ArrayList<>();
                children.add(licenseMenu);
                userMenuVo.setChildren(children);
            }
        }

        return rtnUserMenuVoList;
    }

    /**
     * 隐藏服务器设置菜单
     * @param userMenuVoList
     */
    private List<UserMenuVo> excludeServerSetting(List<UserMenuVo> userMenuVoList) {
        // Changes the given nodes in place and returns the same list. Only the fixed-id top-level
        // menu loses its fixed-id child, and its other children keep their order.
        for (UserMenuVo userMenuVo : userMenuVoList) {
            if (userMenuVo.getId().equals("1336272966165532673")){
                List<UserMenuVo> childrenMenu = userMenuVo.getChildren();
                List<UserMenuVo> rtnChildrenMenu = new ArrayList<>();
                for (UserMenuVo menu : childrenMenu) {
                    if (!menu.getId().equals("1331795567453507511")) {
                        rtnChildrenMenu.add(menu);
                    }
                }
                userMenuVo.setChildren(rtnChildrenMenu);
            }
        }
        return userMenuVoList;
    }

    /**
     * @MethodName:checkLicenseInfo
     * @Description: 校验证书信息
     * @Param: []
     * @Return: java.lang.Boolean
     */
    private Boolean checkLicenseInfo(){
        OperationLicensesVo license = operationLicenseService.getLicenseByLogin();
        Boolean flag = false;
        // With no stored license the result is false and no check runs.
        if(license != null){
            List<String> licenseLines = StrUtil.split(license.getLicenseInfo(), '\n');
            LicenseVerify licenseVerify = new LicenseVerify(licenseLines, product, amahAgentSocketPath);
            // Checks run in the order platform name, product, end date, then MAC address. The
            // first failure throws from handleVerifyResult, and the catch turns that or any other
            // exception into false, so true means all four passed.
            try {
                //校验证书 要区分不同的错误信息，默认返回false
                Result veryfyPlatformNameResult = licenseVerify.verifyPlatformName(platformName);
                handleVerifyResult("Platform Name",veryfyPlatformNameResult);

                Result verifyProductResult = licenseVerify.verifyProduct();
                handleVerifyResult("Product Name",verifyProductResult);

                Result verifyEndDateresult = licenseVerify.verifyEndDate();
                handleVerifyResult("Expiration time",verifyEndDateresult);

                Result verifyEsnMacAddressResult = licenseVerify.verifyMacAddress();
                handleVerifyResult("Mac address",verifyEsnMacAddressResult);
                flag = true;
            }catch (Exception e){
                log.info("Certificate verification failure...");
                flag = false;
            }
        }

        return flag;
    }

    /**
     * 返回用户信息
     * @return
     */
    @Override
    public UserInfoVo build() {
        UserInfoVo result = this.userInfo.get();
        // Removing the value after reading it keeps a pooled thread from handing this user to a
        // later request. A second call on the same thread returns null.
        this.userInfo.remove();
        return result;
    }

    /**
     * 用list构建树
     * @param userMenuVos
     * @param pid
     * @return
     */
    private List<UserMenuVo> list2Tree(List<UserMenuVo> userMenuVos,String pid){

        List<UserMenuVo> userMenuList = new ArrayList<>();

        // Recursive: selects entries whose parentId equals pid, then copies each one and fills its
        // children by recursing with its own id. E.g. A (parent 1) and B (parent A) with pid "1"
        // give [A{children:[B{children:[]}]}]. Entries not linked to pid, directly or through
        // ancestors, are left out.
        List<UserMenuVo> childMenuList = userMenuVos.stream()
                .filter(e1->null != e1.getParentId() && e1.getParentId().equals(pid))
                .collect(Collectors.toList());

        // A leaf gets an empty list rather than null.
        if(CollectionUtils.isEmpty(childMenuList)){
            return userMenuList;
        }


        for (UserMenuVo e : childMenuList) {
            UserMenuVo userMenuVo = new UserMenuVo();
            // Nodes are copies, so the input entries are not modified.
            BeanUtils.copyProperties(e,userMenuVo);
            //设置下级菜单
            userMenuVo.setChildren(list2Tree(userMenuVos,e.getId()));
            userMenuList.add(userMenuVo);
        }

        return userMenuList;
    }

    /**
     * 查询该菜单下的所有菜单
     * @param menuList
     * @param pid
     */
    private void queryChildMenu(List<Menu> menuList,String pid){

        // Depth-first: adds the active direct children of pid, then recurses into each one.
        // menuList ends up holding every active descendant, at the cost of one query per node.
        List<Menu> childMenuList = menuService.list(
                new QueryWrapper<Menu>().eq("parent_id",pid).eq("status",
                        "1"));
        if(CollectionUtils.isEmpty(childMenuList)){
            return;
        }

        menuList.addAll(childMenuList);

        for (Menu menu : childMenuList) {
            queryChildMenu(menuList,menu.getId());
        }

    }

    /**
     * 利用filter方法，自定义去重条件
     * @param keyExtractor
     * @param <T>
     * @return
     */
    private <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
        // The map is created once per call, so each stream needs its own distinctByKey. The first
        // element with a key passes and later ones fail; e.g. keys A, B, A give true, true, false.
        // ConcurrentHashMap rejects null keys, so a null key throws.
        Map<Object, Boolean> seen = new ConcurrentHashMap<>();
        return t -> seen.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }

    /**
     * 调用证书校验，处理返回信息
     * @param result
     */
    private void handleVerifyResult(String module,Result result){
        // The code is compared as an int with Result.success(). A mismatch is logged and thrown as
        // a MixException that carries the result's code and message.
        if(result.getCode().intValue()!= Result.success().getCode().intValue()){
            log.info("{}Certificate verification failure...{}",module,result.getMsg());
            throw new MixException(result.getCode(),result.getMsg());
        }
    }

    /**
     * 调用证书校验，处理返回信息
     * @param result
     */
    private Boolean handleVerifyResultFlag(String module,Result result){
        Boolean flag =false;

        // Uses the same comparison as handleVerifyResult but returns the outcome as a flag instead
        // of throwing.
        if(result.getCode().intValue()!= Result.success().getCode().intValue()){
            flag = false;
        }else{
            flag = true;
        }
        return flag;
    }

}
