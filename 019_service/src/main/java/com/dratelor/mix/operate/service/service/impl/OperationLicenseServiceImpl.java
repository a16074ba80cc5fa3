/*
 * Manages the one stored license record. upload checks a .dat file of key=value lines and replaces
 * every row with it; getLicense and getLicenseByLogin read that row back and use LicenseVerify to
 * decode its protected content into a LicenseInfoVo. getLicenseByLogin also re-checks expiry and
 * MAC address. warn builds on getLicenseByLogin to count the days left and to raise an expiry
 * warning at most once until the next midnight, using a Redis key. The stored licenseInfo text
 * must be the raw file with newline-separated lines, because every reader splits it on '\n' before
 * passing it to LicenseVerify.
 */
package com.dratelor.mix.operate.service.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dratelor.mix.common.core.constant.LicenseParameterAndCodeEnum;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.license.verify.LicenseVerify;
import com.dratelor.mix.operate.api.vo.LicenseInfoVo;
import com.dratelor.mix.operate.api.vo.OperationLicensesVo;
import com.dratelor.mix.operate.api.vo.WarnVo;
import com.dratelor.mix.operate.service.entity.OperationLicense;
import com.dratelor.mix.operate.service.feign.UploadFileClient;
import com.dratelor.mix.operate.service.mapper.OperationLicenseMapper;
import com.dratelor.mix.operate.service.service.OperationLicenseService;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 授权表 服务实现类
 * </p>
 *
 */
@Service
public class OperationLicenseServiceImpl extends ServiceImpl<OperationLicenseMapper, OperationLicense> implements OperationLicenseService {

    private static final Logger log = LoggerFactory.getLogger(OperationLicenseServiceImpl.class);
    /**
     * Platform name that an uploaded license must match; upload passes it to verifyPlatformName.
     */
    @Value("${global.license.platformName}")
    private String platformName;
    /**
     * Product name passed into every LicenseVerify built in this class.
     */
    @Value("${global.license.product}")
    private String product;
    /**
     * Directory that deleteAllFile removes, including the directory itself, at the start of each
     * upload.
     */
    @Value("${global.license.path}")
    private String licensepath;
    /**
     * Socket path passed to every LicenseVerify along with the license lines and the product.
     */
    @Value("${pass.damah-agent-socket-path}")
    private String amahAgentSocketPath;
    @Autowired
    private UploadFileClient uploadFileClient;
    @Autowired
    private RedisTemplate redisTemplate;
    /**
     * Redis key whose presence means the expiry warning has already been reported since the last
     * midnight; warn sets it and gives it a lifetime that ends at the next midnight.
     */
    private final String IS_READ = "message:opt:isRead";


    /**
     * Reads the single license row and adds the decoded details. It throws LICENSE_NOT_Found when
     * the table is empty, where getLicenseByLogin returns null instead. getOne with an empty
     * wrapper expects at most one row, and upload keeps it that way by removing all rows before
     * saving.
     */
    @Override
    public OperationLicensesVo getLicense() {
        OperationLicensesVo operationLicensesVo = new OperationLicensesVo();
        OperationLicense operationLicense = super.getOne(new QueryWrapper<>());
        if (operationLicense == null) {
            throw new MixException(BusinessErrorEnum.LICENSE_NOT_Found);
        }
        BeanUtils.copyProperties(operationLicense, operationLicensesVo);

        String licenseJson = operationLicensesVo.getLicenseJson();

        // LicenseVerify takes the stored raw file as a list of lines; licenseInfo holds it joined
        // with '\n', as written by readFileContentToJson.
        List<String> licenseLines = StrUtil.split(operationLicensesVo.getLicenseInfo(), '\n');
        LicenseVerify licenseVerify = new LicenseVerify(licenseLines,product,amahAgentSocketPath);
        com.dratelor.mix.license.common.result.Result esnPlainText = licenseVerify.getEsnPlainText();
        // Details are filled only when decoding succeeded and returned data; otherwise the VO
        // comes back with just the copied entity fields and licenseInfoVo unset.
        if (esnPlainText.getCode().intValue() == com.dratelor.mix.license.common.result.Result.success().getCode().intValue() && esnPlainText.getData()!=null) {
            JSONObject esnPlainTextJson = JSONUtil.parseObj((Object) esnPlainText.getData());
            // Parameter is a JSON string nested inside the decoded payload, so it is parsed a
            // second time to reach the counts for each device type.
            JSONObject parameterJson = JSONUtil.parseObj((String) esnPlainTextJson.get("Parameter"));
            // PlatformName, BeginDate and Version come from the key=value pairs captured at
            // upload; endDate and OpenAble come from the decoded payload.
            JSONObject licenseJsonInfo = JSONUtil.parseObj(licenseJson);
            LicenseInfoVo licenseInfoVo = new LicenseInfoVo();
            licenseInfoVo.setPlatformName((String) licenseJsonInfo.get("PlatformName"));
            licenseInfoVo.setBeginDate((String) licenseJsonInfo.get("BeginDate"));
            licenseInfoVo.setEndDate((String) esnPlainTextJson.get("endDate"));
            // These four counts are cast without a null check: a missing key gives null, but a
            // value that is not an Integer throws ClassCastException.
            licenseInfoVo.setVideoIpcNum((Integer) parameterJson.get(LicenseParameterAndCodeEnum.VIDEO_IPC_NUM.getParameterCode()));
            licenseInfoVo.setGuardIpcNum((Integer) parameterJson.get(LicenseParameterAndCodeEnum.GUARD_IPC_NUM.getParameterCode()));
            licenseInfoVo.setEnvironmentIpcNum((Integer) parameterJson.get(LicenseParameterAndCodeEnum.ENVIRONMENT_IPC_NUM.getParameterCode()));
            licenseInfoVo.setCloudIpcNum((Integer) parameterJson.get(LicenseParameterAndCodeEnum.CLOUD_IPC_NUM.getParameterCode()));
            Object version = licenseJsonInfo.get("Version");
            if (version != null) {
                licenseInfoVo.setVersion((String) version);
            }
            licenseInfoVo.setOpenAble((String) esnPlainTextJson.get("OpenAble"));

            // The cascade limits below are optional; each setter runs only when its parameter key
            // is present, and otherwise the VO field keeps its default.
            Object upCascadeNum = parameterJson.get(LicenseParameterAndCodeEnum.UP_CASCADE_NUM.getParameterCode());
            if (upCascadeNum != null) {
                licenseInfoVo.setUpCascadeNum((Integer) upCascadeNum);
            }

            Object upCascadeChannelNum = parameterJson.get(LicenseParameterAndCodeEnum.UP_CASCADE_CHANNEL_NUM.getParameterCode());
            if (upCascadeChannelNum != null) {
                licenseInfoVo.setUpCascadeChannelNum((Integer) upCascadeChannelNum);
            }
            Object downCascadeNum = parameterJson.get(LicenseParameterAndCodeEnum.DOWN_CASCADE_NUM.getParameterCode());


            if (downCascadeNum != null) {
                licenseInfoVo.setDownCascade((Integer) downCascadeNum);
            }
            Object downCascadeChannelNum = parameterJson.get(LicenseParameterAndCodeEnum.DOWN_CASCADE_CHANNEL_NUM.getParameterCode());

            if (downCascadeChannelNum != null) {
                licenseInfoVo.setDownCascadeChannelNum((Integer) downCascadeChannelNum);
            }
            Object downCascadeThreeNum = parameterJson.get(LicenseParameterAndCodeEnum.DOWN_CASCADE_THREE_NUM.getParameterCode());
            if (downCascadeThreeNum != null) {
                licenseInfoVo.setDownCascadeThreeNum((Integer) downCascadeThreeNum);
            }
            Object downCascadeThreeChannelNum = parameterJson.get(LicenseParameterAndCodeEnum.DOWN_CASCADE_THREE_CHANNEL_NUM.getParameterCode());

            if (downCascadeThreeChannelNum != null) {
                licenseInfoVo.setDownCascadeThreeChannelNum((Integer) downCascadeThreeChannelNum);
            }
            operationLicensesVo.setLicenseInfoVo(licenseInfoVo);
        }
        return operationLicensesVo;
    }

    /**
     * Does the same decoding as getLicense, but returns null when no license row exists. It also
     * records whether the license still passes the expiry and MAC checks, and adds a formatted
     * creation time.
     */
    @Override
    public OperationLicensesVo getLicenseByLogin() {
        OperationLicensesVo operationLicensesVo = new OperationLicensesVo();
        Boolean invalid = false;
        OperationLicense operationLicense = super.getOne(new QueryWrapper<>());
        if (operationLicense == null) {
            return null;
        }
        BeanUtils.copyProperties(operationLicense, operationLicensesVo);

        String licenseJson = operationLicensesVo.getLicenseJson();
        List<String> licenseLines = StrUtil.split(operationLicensesVo.getLicenseInfo(), '\n');
        LicenseVerify licenseVerify = new LicenseVerify(licenseLines,product,amahAgentSocketPath);
        com.dratelor.mix.license.common.result.Result esnPlainText = licenseVerify.getEsnPlainText();
        // verifyEndDate runs before verifyMacAddress, and the first failing check throws out of
        // handleVerifyResult. The flag is therefore true only when both pass; any exception,
        // including one thrown by a check itself, leaves it false.
        try {
            handleVerifyResult("Expiration time", licenseVerify.verifyEndDate());
            handleVerifyResult("Mac address", licenseVerify.verifyMacAddress());
            invalid = true;
        } catch (Exception e) {
            invalid = false;
        }
        if (esnPlainText.getCode().intValue() == com.dratelor.mix.license.common.result.Result.success().getCode().intValue() && esnPlainText.getData()!=null) {
            JSONObject esnPlainTextJson = JSONUtil.parseObj((Object) esnPlainText.getData());
            JSONObject parameterJson = JSONUtil.parseObj((String) esnPlainTextJson.get("Parameter"));
            JSONObject licenseJsonInfo = JSONUtil.parseObj(licenseJson);
            LicenseInfoVo licenseInfoVo = new LicenseInfoVo();
            licenseInfoVo.setPlatformName((String) licenseJsonInfo.get("PlatformName"));
            licenseInfoVo.setBeginDate((String) licenseJsonInfo.get("BeginDate"));
            licenseInfoVo.setEndDate((String) esnPlainTextJson.get("endDate"));
            licenseInfoVo.setVideoIpcNum((Integer) parameterJson.get(LicenseParameterAndCodeEnum.VIDEO_IPC_NUM.getParameterCode()));
            licenseInfoVo.setGuardIpcNum((Integer) parameterJson.get(LicenseParameterAndCodeEnum.GUARD_IPC_NUM.getParameterCode()));
            licenseInfoVo.setEnvironmentIpcNum((Integer) parameterJson.get(LicenseParameterAndCodeEnum.ENVIRONMENT_IPC_NUM.getParameterCode()));
            licenseInfoVo.setCloudIpcNum((Integer) parameterJson.get(LicenseParameterAndCodeEnum.CLOUD_IPC_NUM.getParameterCode()));
            Object version = licenseJsonInfo.get("Version");
            if (version != null) {
                licenseInfoVo.setVersion((String) version);
            }
            licenseInfoVo.setOpenAble((String) esnPlainTextJson.get("OpenAble"));

            Object upCascadeNum = parameterJson.get(LicenseParameterAndCodeEnum.UP_CASCADE_NUM.getParameterCode());
            if (upCascadeNum != null) {
                licenseInfoVo.setUpCascadeNum((Integer) upCascadeNum);
            }

            Object upCascadeChannelNum = parameterJson.get(LicenseParameterAndCodeEnum.UP_CASCADE_CHANNEL_NUM.getParameterCode());
            if (upCascadeChannelNum != null) {
                licenseInfoVo.setUpCascadeChannelNum((Integer) upCascadeChannelNum);
            }

            Object downCascadeNum = parameterJson.get(LicenseParameterAndCodeEnum.DOWN_CASCADE_NUM.getParameterCode());

            if (downCascadeNum != null) {
                licenseInfoVo.setDownCascade((Integer) downCascadeNum);
            }
            Object downCascadeChannelNum = parameterJson.get(LicenseParameterAndCodeEnum.DOWN_CASCADE_CHANNEL_NUM.getParameterCode());

            if (downCascadeChannelNum != null) {
                licenseInfoVo.setDownCascadeChannelNum((Integer) downCascadeChannelNum);
            }
            Object downCascadeThreeNum = parameterJson.get(LicenseParameterAndCodeEnum.DOWN_CASCADE_THREE_NUM.getParameterCode());
            if (downCascadeThreeNum != null) {
                licenseInfoVo.setDownCascadeThreeNum((Integer) downCascadeThreeNum);
            }
            Object downCascadeThreeChannelNum = parameterJson.get(LicenseParameterAndCodeEnum.DOWN_CASCADE_THREE_CHANNEL_NUM.getParameterCode());

            if (downCascadeThreeChannelNum != null) {
                licenseInfoVo.setDownCascadeThreeChannelNum((Integer) downCascadeThreeChannelNum);
            }
            operationLicensesVo.setLicenseInfoVo(licenseInfoVo);
            // The formatted creation time and the check flag are both set only inside this branch,
            // so when decoding fails the caller gets neither.
            operationLicensesVo.setCreateTimeStr(DateUtil.format(operationLicensesVo.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            operationLicensesVo.setInvalid(invalid);
        }
        return operationLicensesVo;
    }

    /**
     * Turns a LicenseVerify Result into control flow. Any code other than the success code is
     * logged with the module label and rethrown as a MixException with the same code and message,
     * so callers can chain checks and stop at the first failure.
     */
    private void handleVerifyResult(String module, com.dratelor.mix.license.common.result.Result result) {
        if (result.getCode().intValue() != com.dratelor.mix.license.common.result.Result.success().getCode().intValue()) {
            log.info("{}Certificate verification failure...{}", module, result.getMsg());
            throw new MixException(result.getCode(), result.getMsg());
        }
    }

    /**
     * Replaces the stored license with the uploaded file in four stages, and each stage maps its
     * failures to one error: the extension check to UPLOAD_ERROR, parsing to
     * LICENSE_ILLEGAL_ERROR, verification to LICENSE_FORMAT_ERROR, and the delete-all and save to
     * LICENSE_FORMAT_ERROR. It returns the result of the save.
     */
    @Override
    public boolean upload(MultipartFile file,String licenseName) {
        log.info("Clearing directory information Start:-> {}", licensepath);
        // Clearing runs before any validation, so even a rejected upload leaves the license
        // directory removed. The returned flag is only logged and never stops the upload.
        boolean flag = deleteAllFile(licensepath);
        log.info("Clear directory information. End:-> {}", flag);
        OperationLicense operationLicense = new OperationLicense();
        try {
            log.info("File name:-> {}", file.getOriginalFilename());
            String originalFilename = file.getOriginalFilename();
            // The suffix match is case-sensitive: 'a.dat' passes and 'a.DAT' does not. The
            // MixException thrown here is caught just below and replaced with UPLOAD_ERROR.
            if(!StrUtil.endWith(originalFilename,".dat",false)){
                throw new MixException(BusinessErrorEnum.LICENSE_FORMAT_ERROR);
            }
            operationLicense.setLicenseName(licenseName);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new MixException(BusinessErrorEnum.UPLOAD_ERROR);
        }
        try {
            // 解析证书信息
            Map<String, String> contentMap = readFileContentToJson(file);
            // readFileContentToJson always returns both keys, so this branch always runs.
            // jsonContent is at least '{}', so the error is raised when originContent is empty,
            // that is, for an empty file.
            if (CollectionUtil.isNotEmpty(contentMap)) {
                if (StrUtil.isEmpty(contentMap.get("jsonContent")) || StrUtil.isEmpty(contentMap.get("originContent"))) {
                    throw new MixException(BusinessErrorEnum.LICENSE_ILLEGAL_ERROR);
                }
                operationLicense.setLicenseJson(contentMap.get("jsonContent"));
                operationLicense.setLicenseInfo(contentMap.get("originContent"));
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new MixException(BusinessErrorEnum.LICENSE_ILLEGAL_ERROR);
        }
        try {
            // Verification runs on the same newline-split text that is stored later, in the order
            // platform name, product, end date, MAC address. The first failure stops the upload,
            // and every failure is reported as LICENSE_FORMAT_ERROR whichever check it was.
            List<String> licenseLines = StrUtil.split(operationLicense.getLicenseInfo(), '\n');
            LicenseVerify licenseVerify = new LicenseVerify(licenseLines,product,amahAgentSocketPath);
            handleVerifyResult("Platform Name", licenseVerify.verifyPlatformName(platformName));
            handleVerifyResult("Product Name", licenseVerify.verifyProduct());
            handleVerifyResult("Expiration time", licenseVerify.verifyEndDate());
            handleVerifyResult("Mac address", licenseVerify.verifyMacAddress());

        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new MixException(BusinessErrorEnum.LICENSE_FORMAT_ERROR);
        }

        try {
            // Removing every row before saving keeps the table at a single license, which the
            // getOne calls in the readers rely on.
            super.remove(new QueryWrapper<>());
            boolean save = super.save(operationLicense);
            return save;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new MixException(BusinessErrorEnum.LICENSE_FORMAT_ERROR);
        }
    }

    /**
     * Works out the days left on the current license and whether to show an expiry warning. When
     * getLicenseByLogin yields no row or no decoded details, nothing is filled: isRead is false
     * and remainDay is unset.
     */
    @Override
    public WarnVo warn() {
        WarnVo warnVo = new WarnVo();
        Boolean warnFlag = false;
        OperationLicensesVo licenseByLogin = this.getLicenseByLogin();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar endTimecal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        Calendar tomorrowCal = Calendar.getInstance();
        if (licenseByLogin != null && licenseByLogin.getLicenseInfoVo() != null) {
            warnVo.setLicesnseName(licenseByLogin.getLicenseName());
            String endDate = licenseByLogin.getLicenseInfoVo().getEndDate();
            try {
                Date endDateDate = sdf.parse(endDate);
                endTimecal.setTime(endDateDate);
                //判断当前时间是否在证书有效期内
                nowCal.setTime(new Date());
                tomorrowCal.setTime(new Date());
                long timeInMillisNow = nowCal.getTimeInMillis();
                long timeInMillisEnd = endTimecal.getTimeInMillis();
                // The millisecond difference divided by one day truncates toward zero, and then 1
                // is added. An end 2.5 days away gives 2 + 1 = 3; an end 3 hours away gives 0 + 1
                // = 1. A past end date is forced to 0 just below.
                long betweenDays = (timeInMillisEnd - timeInMillisNow) / (1000L * 3600L * 24L);
                Integer remainDay = Integer.parseInt(String.valueOf(betweenDays)) + 1;
                if (endDateDate.before(new Date())) {
                    remainDay = 0;
                }
                warnVo.setRemainDay(remainDay);
                // nowCal is moved five days ahead to form the warning window. If the end date
                // falls before now + 5 days, which includes licenses that have already expired, a
                // warning is due.
                nowCal.add(Calendar.DAY_OF_MONTH, 5);
                // tomorrowCal becomes the next local midnight, and its distance from now is the
                // lifetime of the Redis flag. A check at 15:00 sets a 9-hour TTL, so the flag
                // lapses when the day changes.
                tomorrowCal.add(Calendar.DAY_OF_YEAR, 1);
                tomorrowCal.set(Calendar.HOUR_OF_DAY, 0);
                tomorrowCal.set(Calendar.SECOND, 0);
                tomorrowCal.set(Calendar.MINUTE, 0);
                tomorrowCal.set(Calendar.MILLISECOND, 0);
                long timeInMillisTomorrow = tomorrowCal.getTimeInMillis();
                if (nowCal.after(endTimecal)) {
                    // setIfAbsent returns true only for the first caller after the key has
                    // expired, so only that call reports isRead true. Later calls on the same day,
                    // from any process using the same Redis, get false.
                    Boolean aBoolean = redisTemplate.opsForValue().setIfAbsent(IS_READ, "1");
                    log.info("aBoolean:" + aBoolean);
                    if (aBoolean) {
                        warnFlag = true;
                        redisTemplate.expire(IS_READ, timeInMillisTomorrow - timeInMillisNow, TimeUnit.MILLISECONDS);
                    }
                }
            } catch (ParseException e) {
                log.info("Time transition exception!");
            }
        }
        warnVo.setIsRead(warnFlag);
        return warnVo;
    }

    /**
     * 读取证书内容
     */
    private Map<String, String> readFileContentToJson(MultipartFile file) throws IOException {
        // Returns two entries: originContent, the whole file with each line ended by '\n', and
        // jsonContent, a JSON object built from the key=value lines.
        Map<String, String> result = new HashMap<>(2);
        Map<String, String> jsonMap = new HashMap<>(10);
        // No charset is given, so bytes are decoded with the platform default charset.
        InputStreamReader inputStreamReader = new InputStreamReader(file.getInputStream());
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        String line = null;
        StringBuffer sb = new StringBuffer();
        while ((line = bufferedReader.readLine()) != null) {
            sb.append(line).append("\n");
            if (StrUtil.contains(line, '=')) {
                // Only the first two pieces split on '=' are used: 'Key = a=b' yields Key -> a,
                // and any text after the second '=' is dropped. Lines with a blank key or value
                // are skipped, and a repeated key keeps its last value.
                String[] lineArray = line.split("=");
                if (lineArray != null && lineArray.length > 1) {
                    String key = lineArray[0].trim(), value = lineArray[1].trim();
                    if (StringUtils.isNotBlank(key) && StringUtils.isNotBlank(value)) {
                        jsonMap.put(lineArray[0].trim(), lineArray[1].trim());
                    }
                }
            }
        }
        result.put("jsonContent", JSONUtil.toJsonStr(jsonMap));
        result.put("originContent", sb.toString());
        return result;
    }


    /**
     * Recursively deletes every file and subdirectory under dir, then dir itself, stopping at the
     * first failure. It returns false when dir is missing or not a directory, when any entry fails
     * to delete, or when the final delete fails. After a partial failure, entries already removed
     * stay removed.
     */
    public static boolean deleteAllFile(String dir) {
        File dirFile = new File(dir);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            log.info("Failed to delete folder: {} does not exist!", dir);
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        if (files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    flag = deleteFile(files[i].getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                } else if (files[i].isDirectory()) {
                    flag = deleteAllFile(files[i].getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                }
            }
        }
        if (!flag) {
            log.info("Failed to delete folder: Failed to delete folder");
            return false;
        }
        // The directory itself is deleted only after its contents, because File.delete fails on a
        // directory that is not empty.
        if (dirFile.delete()) {
            log.info("Delete folder successfully: {} ", dir);
            return true;
        } else {
            return false;
        }

    }

    /**
     * Deletes a single regular file. It returns false, with a log line, when the path does not
     * exist, is a directory, or cannot be deleted.
     */
    public static boolean deleteFile(String fileName) {
        File file = new File(fileName);
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                log.info("Deleted file successfully: {} ", fileName);
                return true;
            } else {
                log.info("Failed to delete the file: {} ", fileName);
                return false;
            }
        } else {
            log.info("Failed to delete the file: {} inexistence! ", fileName);
            return false;
        }
    }
}
