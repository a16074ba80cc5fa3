/*
 * Checks a license against the running machine and caller-supplied values. The license is held as
 * text lines of the form name=value. getLine pulls one value. getPlainEsn decrypts the Secret line
 * through the agent socket and uses the result to decrypt the Esn line into JSON text. Each public
 * check repeats the empty-input guard, decrypts afresh, reads one JSON field (endDate, Mac,
 * Parameter or OpenAble) or the PlatformName or Sign_Product line, and reports the outcome as a
 * Result. The three fields are set only by the constructors and are read by every check.
 */
package com.dratelor.mix.license.verify;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.file.FileReader;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.dratelor.mix.license.common.constant.LicenseEnum;
import com.dratelor.mix.license.common.constant.ParameterEnum;
import com.dratelor.mix.license.common.exception.BusinessErrorEnum;
import com.dratelor.mix.license.common.exception.MixException;
import com.dratelor.mix.license.common.jasypt.EncAgentUtils;
import com.dratelor.mix.license.common.result.Result;
import com.dratelor.mix.license.common.security.Pbkdf2Crypto;
import com.dratelor.mix.license.common.security.RSACypto;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class LicenseVerify {


    /**
     * These arrays are handed straight to Runtime.exec, so each element is one argument and no
     * shell is involved; getMacAddressList scans their output.
     */
    private static final String[] windowsCommand = { "ipconfig", "/all" };
    private static final String[] linuxCommand = { "/sbin/ip", "addr" };
    /**
     * Group 1 captures six hex pairs joined by '-' or ':'. The whole token must match, but the
     * surrounding '.*' allows extra characters on either side. Matching ignores case, yet the
     * captured text keeps the case printed by the command.
     */
    private static final Pattern macPattern = Pattern.compile(".*((:?[0-9a-f]{2}[-:]){5}[0-9a-f]{2}).*",
            Pattern.CASE_INSENSITIVE);


    /**
     * Stays null when the path constructor finds no file.
     */
    private List<String> licenseLines;

    /**
     * Plain product name; its PBKDF2 hash is compared with the Sign_Product line, and an empty
     * value fails every check.
     */
    private String product;

    /**
     * Passed to EncAgentUtils.decrypt each time the Secret line is decrypted.
     */
    private String amahAgentSocketPath;



    public LicenseVerify(String licenseFilePath,String product,String amahAgentSocketPath) {

        File licenseFile = new File(licenseFilePath);

        this.amahAgentSocketPath=amahAgentSocketPath;

        // Product is assigned only inside this branch, so a missing file leaves both licenseLines
        // and product null.
        if(licenseFile.exists()){

            FileReader fileReader=new FileReader(licenseFile);

            this.licenseLines = fileReader.readLines();

            this.product=product;
        }

    }

    /**
     * Takes lines that have already been read. An empty list or an empty product makes every check
     * fail the same way as a missing file.
     */
    public LicenseVerify(List<String> licenseLines,String product,String amahAgentSocketPath) {
         this.amahAgentSocketPath=amahAgentSocketPath;
        this.licenseLines = licenseLines;
        this.product=product;
    }

    /**
     * 平台名称
     *
     * @param platformName 外部传入平台名称
     * @return
     */
    public Result verifyPlatformName(String platformName) {

        // Every public check opens with this same guard, so a verifier built from a missing file
        // returns LICENSE_ERROR from each check.
        if(CollectionUtil.isEmpty(licenseLines) || StrUtil.isEmpty(product)){

            return Result.error(BusinessErrorEnum.LICENSE_ERROR);
        }

        String licensePlatformName = this.getLine("PlatformName");

        if(StrUtil.isEmptyIfStr(licensePlatformName)){

            return Result.error(BusinessErrorEnum.LICENSE_ERROR);
        }

        assert licensePlatformName != null;
        // Exact, case-sensitive comparison; a null platformName is never equal and so fails.
        if(licensePlatformName.equals(platformName))
        {
            return Result.success();
        }
        else {

            return Result.error(BusinessErrorEnum.LICENSE_ERROR);
        }
    }


    /**
     * 产品类型
     *
     * @return
     */
    public Result verifyProduct() {

        if(CollectionUtil.isEmpty(licenseLines) || StrUtil.isEmpty(product)){

            return Result.error(BusinessErrorEnum.LICENSE_ERROR);

        }

        Pbkdf2Crypto pbkdf2Crypto = new Pbkdf2Crypto();

        String licenseProductSign = this.getLine("Sign_Product");

        if(StrUtil.isEmpty(licenseProductSign))
        {
            return Result.error(BusinessErrorEnum.LICENSE_ERROR);
        }

        // The product name is checked against the stored PBKDF2 value; a malformed stored value
        // also yields false and so LICENSE_ERROR.
        if(pbkdf2Crypto.validate(product,licenseProductSign))
        {

            return Result.success();
        }

        return Result.error(BusinessErrorEnum.LICENSE_ERROR);
    }


    /**
     * 授权到期时间
     *
     * @return
     */
    public Result verifyEndDate() {


        if(CollectionUtil.isEmpty(licenseLines) || StrUtil.isEmpty(product)){

            return Result.error(BusinessErrorEnum.LICENSE_ERROR);
        }

        String plainEsn="";

        try {
             // getPlainEsn throws MixException when any step produces an empty value; this catch
             // turns that into LICENSE_ERROR, as in the other checks.
             plainEsn = getPlainEsn();
        }

        catch (Exception e){

            return Result.error(BusinessErrorEnum.LICENSE_ERROR);

        }


        JSONObject JsonPlainEsn= JSONUtil.parseObj(plainEsn);

        String licenseEndDate =(String) JsonPlainEsn.get("endDate");


        if(StrUtil.isEmpty(licenseEndDate)){

            return Result.error(BusinessErrorEnum.LICENSE_ERROR);
        }

        DateTime licenseDateTime=DateUtil.parse(licenseEndDate);

        long now =System.currentTimeMillis();

        // The end instant is inclusive, so a license that ends at the current millisecond still
        // passes. Only a later time yields LICENSE_EXPIRE, the one error that separates expiry
        // from a bad license.
        if(now<=licenseDateTime.getTime()){

            return Result.success();
        }
        else{

            return Result.error(BusinessErrorEnum.LICENSE_EXPIRE);
        }

    }



    /**
     * Mac
     *
     * @return
     */
    public Result verifyMacAddress() throws IOException {

        if(CollectionUtil.isEmpty(licenseLines) || StrUtil.isEmpty(product)){

            return Result.error(BusinessErrorEnum.LICENSE_ERROR);
        }

        String plainEsn="";

        try {
            plainEsn = getPlainEsn();
        }
        catch (Exception e){

            return Result.error(BusinessErrorEnum.LICENSE_ERROR);
        }

        // An IOException from here is not caught in this method and reaches the caller instead of
        // becoming a Result.
        List<String> localMacAddressList=getMacAddressList();

        JSONObject JsonPlainEsn= JSONUtil.parseObj(plainEsn);

        String licenseMacAddress =(String) JsonPlainEsn.get("Mac");

        if(StrUtil.isEmpty(licenseMacAddress)){

            return Result.error(BusinessErrorEnum.LICENSE_ERROR);
        }

        // The license may list several addresses separated by commas, and one local match is
        // enough. Comparison is plain string equality, so the separator and letter case must match
        // the command output.
        String[] licenseMacAddressArr=licenseMacAddress.split(",");

        boolean flag=false;

        for (String licenseMacAddressArrStr : licenseMacAddressArr) {

            flag = localMacAddressList.contains(licenseMacAddressArrStr);

            if (flag) {

                return Result.success();
            }
        }
        return Result.error(BusinessErrorEnum.LICENSE_ERROR);
    }



    /**
     * 视频上联IPC最大通道数
     * @param channelNum 外部传入视频上联IPC最大通道数
     */
    public Result verifyVideoIpcMaxChannel(Integer channelNum) {

      // Each limit wrapper below only picks its ParameterEnum key and passes the requested count
      // to verifyMaxChannel.
      return   verifyMaxChannel(ParameterEnum.VIDEO_IPC_NUM.getName(),channelNum);
    }


    /**
     * GuardIPC最大通道数
     * @param channelNum 外部传入GuardIPC最大通道数
     */
    public Result verifyGuardIpcMaxChannel(Integer channelNum) {

        return   verifyMaxChannel(ParameterEnum.GUARD_IPC_NUM.getName(),channelNum);
    }


    /**
     * EnvironmentIPC最大通道数
     * @param channelNum 外部传入EnvironmentIPC最大通道数
     */
    public Result verifyEnvironmentIpcMaxChannel(Integer channelNum) {

        return   verifyMaxChannel(ParameterEnum.ENVIRONMENT_IPC_NUM.getName(),channelNum);
    }


    /**
     * CloudIPC最大通道数
     * @param channelNum 外部传入CloudIPC最大通道数
     */
    public Result verifyCloudIpcMaxChannel(Integer channelNum) {

        return   verifyMaxChannel(ParameterEnum.CLOUD_IPC_NUM.getName(),channelNum);
    }

    /**
     * 下联堆叠数
     * @param downCascadeNum 外部传入下联堆叠数
     */
    public Result verifyDownCascadeNum(Integer downCascadeNum) {

        return   verifyMaxChannel(ParameterEnum.DOWN_CASCADE_NUM.getName(),downCascadeNum);
    }


    /**
     * 下联业务通道数
     * @param downCascadeChannelNum 外部传入下联业务通道数
     */
    public Result verifyDownCascadeChannelNum(Integer downCascadeChannelNum) {

        return   verifyMaxChannel(ParameterEnum.DOWN_CASCADE_CHANNEL_NUM.getName(),downCascadeChannelNum);
    }


    /**
     * 上联堆叠数
     * @param upCascadeNum 外部传入上联堆叠数
     */
    public Result verifyUpCascadeNum(Integer upCascadeNum) {

        return   verifyMaxChannel(ParameterEnum.UP_CASCADE_NUM.getName(),upCascadeNum);
    }


    /**
     * 上联业务通道数
     * @param upCascadeChannelNum 外部传入上联业务通道数
     */
    public Result verifyUpCascadeChannelNum(Integer upCascadeChannelNum) {

        return   verifyMaxChannel(ParameterEnum.UP_CASCADE_CHANNEL_NUM.getName(),upCascadeChannelNum);
    }




    /**
     * 下联三代堆叠数
     * @param downThreeCascadeNum 外部传入下联三代堆叠数
     */
    public Result verifyDownThreeCascadeNum(Integer downThreeCascadeNum) {

        return   verifyMaxChannel(ParameterEnum.DOWN_CASCADE_THREE_NUM.getName(),downThreeCascadeNum);
    }


    /**
     * 下联三代业务通道数
     * @param downThreeCascadeChannelNum 外部传入下联三代业务通道数
     */
    public Result verifyDownThreeCascadeChannelNum(Integer downThreeCascadeChannelNum) {

        return   verifyMaxChannel(ParameterEnum.DOWN_CASCADE_THREE_CHANNEL_NUM.getName(),downThreeCascadeChannelNum);
    }




    /**
     * 是否开户
     * @return
     */
    public Result verifyOpenAble() {

        if(CollectionUtil.isEmpty(licenseLines) || StrUtil.isEmpty(product)){

            return Result.error(BusinessErrorEnum.LICENSE_ERROR);
        }

        String plainEsn="";

        try {
            plainEsn = getPlainEsn();
        }
        catch (Exception e){

            return Result.error(BusinessErrorEnum.LICENSE_ERROR);
        }

        JSONObject JsonPlainEsn= JSONUtil.parseObj(plainEsn);

        // The flag is read as a string and compared with the value of LicenseEnum.OPEN_ABLE_TRUE;
        // any other string gives a success carrying false, not an error.
        String OpenAble =(String) JsonPlainEsn.get("OpenAble");

        if(StrUtil.isEmpty(OpenAble))
        {
            // A missing flag is an error, which is distinct from a flag that is present and says
            // no.
            return Result.error(BusinessErrorEnum.LICENSE_ERROR,"");

        }
        if(OpenAble.equals(LicenseEnum.OPEN_ABLE_TRUE.getValue())){

            return Result.success(true);
        }
        return Result.success(false);
    }

    /**
     * 最大通道验证
     * @param ipcType  IPC类型名称
     * @param channelNum 外部传入最大通道数
     */
    public Result verifyMaxChannel(String ipcType,Integer channelNum){

        if(CollectionUtil.isEmpty(licenseLines) || StrUtil.isEmpty(product)){

            return Result.error(BusinessErrorEnum.LICENSE_ERROR);
        }

        String plainEsn="";

        try {
            plainEsn = getPlainEsn();
        }
        catch (Exception e){

            return Result.error(BusinessErrorEnum.LICENSE_ERROR);
        }

        JSONObject JsonPlainEsn= JSONUtil.parseObj(plainEsn);

        // Parameter is itself a JSON string nested inside the decrypted data and holds one numeric
        // limit per key.
        String licenseParameter =(String) JsonPlainEsn.get("Parameter");

        if(StrUtil.isEmpty(licenseParameter))
        {
            return Result.error(BusinessErrorEnum.LICENSE_ERROR);

        }

        try {

            JSONObject json = JSONUtil.parseObj(licenseParameter);

            // A non-integer value raises ClassCastException, and a null channelNum raises
            // NullPointerException on unboxing; the catch below turns both into LICENSE_ERROR.
            Integer ipcNum=(Integer) json.get(ipcType);

            if(ipcNum==null){

                return Result.error(BusinessErrorEnum.LICENSE_ERROR);
            }

            // The limit is inclusive: with 1000 licensed, a request for 1000 passes and a request
            // for 1001 yields LICENSE_MAX_IPC_NUM.
            if(ipcNum>=channelNum){

                return Result.success();

            }
            else {

                return Result.error(BusinessErrorEnum.LICENSE_MAX_IPC_NUM);
            }
        }

        catch (Exception e){

            return Result.error(BusinessErrorEnum.LICENSE_ERROR);
        }

    }

    /**
     * Uses the same decryption and Parameter lookup as verifyMaxChannel, but returns the licensed
     * number instead of comparing it.
     */
    public Result getIpcMaxChannel(String ipcType){

        if(CollectionUtil.isEmpty(licenseLines) || StrUtil.isEmpty(product)){

            return Result.error(BusinessErrorEnum.LICENSE_ERROR);
        }

        String plainEsn="";

        try {
            plainEsn = getPlainEsn();
        }
        catch (Exception e){

            return Result.error(BusinessErrorEnum.LICENSE_ERROR);
        }

        JSONObject JsonPlainEsn= JSONUtil.parseObj(plainEsn);

        String licenseParameter =(String) JsonPlainEsn.get("Parameter");

        if(StrUtil.isEmpty(licenseParameter))
        {
            return Result.error(BusinessErrorEnum.LICENSE_ERROR);

        }

        try {

            JSONObject json = JSONUtil.parseObj(licenseParameter);

            Integer ipcNum=(Integer) json.get(ipcType);

            if(ipcNum==null){

                return Result.error(BusinessErrorEnum.LICENSE_ERROR);
            }

            return Result.success(ipcNum);

        }

        catch (Exception e){

            return Result.error(BusinessErrorEnum.LICENSE_ERROR);
        }
    }




    /**
     * Returns the whole decrypted license content as a JSONObject inside a success Result, for
     * callers that need fields without a dedicated check.
     */
    public Result getEsnPlainText(){

        if(CollectionUtil.isEmpty(licenseLines) || StrUtil.isEmpty(product)){

            return Result.error(BusinessErrorEnum.LICENSE_ERROR);
        }

        String plainEsn="";

        try {
            plainEsn = getPlainEsn();
        }
        catch (Exception e){

            return Result.error(BusinessErrorEnum.LICENSE_ERROR);
        }

        JSONObject JsonPlainEsn= JSONUtil.parseObj(plainEsn);

        if(JsonPlainEsn==null){

            return Result.error(BusinessErrorEnum.LICENSE_ERROR);
        }

        try {

            JSONObject json = JSONUtil.parseObj(JsonPlainEsn);

            return Result.success(json);

        }

        catch (Exception e){

            return Result.error(BusinessErrorEnum.LICENSE_ERROR);
        }


    }


    /**
     * Returns the value from the first line that contains lineName anywhere, so an earlier line
     * that merely includes the name wins. For 'Esn = abc', indexOf('=') is 4 and
     * substring(5).trim() gives 'abc'. A line without '=' gives index -1, which returns the whole
     * trimmed line. Null means no line matched.
     */
    private  String getLine(String lineName){

        for (String line: licenseLines){

            if(line.contains(lineName)){
                int index=line.indexOf("=");
                return line.substring(index+1).trim();
            }
        }
        return null;

    }

    /**
     * Decryption runs in two stages on every call, with no caching. The Secret line is decrypted
     * through the agent socket, the result becomes the RSACypto key, and that key decrypts the Esn
     * line into JSON text. Each empty result throws MixException, which callers catch.
     */
    private String getPlainEsn(){

        String licenseSecret= getLine("Secret");

        licenseSecret= EncAgentUtils.decrypt(amahAgentSocketPath, licenseSecret, licenseSecret);

        if(StrUtil.isEmpty(licenseSecret)){

            throw new MixException(BusinessErrorEnum.LICENSE_ERROR);
        }

        RSACypto rsaCypto= new RSACypto(licenseSecret,null);

        String licenseEsn= getLine("Esn");

        if(StrUtil.isEmpty(licenseEsn)){

            throw new MixException(BusinessErrorEnum.LICENSE_ERROR);
        }

        String plainEsn=rsaCypto.decryptHex(licenseEsn);

        if(StrUtil.isEmpty(plainEsn)){

            throw new MixException(BusinessErrorEnum.LICENSE_ERROR);
        }

        return plainEsn;
    }



    /**
     * Static and independent of any license: it runs the network command for the OS and returns
     * every MAC-shaped token in the output, in output order and possibly with duplicates.
     */
    public static List<String> getMacAddressList(  ) throws IOException {


        ArrayList<String> macAddressList = new ArrayList< String >();

        String[] command;

        String OS = System.getProperty( "os.name" );

        // The command is chosen by the os.name prefix; any OS other than Windows or Linux throws
        // IOException before a process starts.
        if ( OS.startsWith( "Windows" ) ) {

            command = windowsCommand;
        }

        else if ( OS.startsWith( "Linux" ) ) {

            command = linuxCommand;
        }

        else {

            throw new IOException( "Unknow operating system:"+ OS );
        }

        Process process = Runtime.getRuntime().exec( command );

        BufferedReader bufReader = new BufferedReader( new InputStreamReader( process.getInputStream() ) );

        String line = null;

        while ( ( line = bufReader.readLine() ) != null ) {

            if ( StringUtils.isNotBlank( line )  ) {

                // Lines are split on single spaces, so each token is tested alone; indentation
                // only produces empty tokens, which never match.
                String[] lineArr = line.split( " " );

                for ( String lineStr : lineArr) {

                    Matcher matcher = macPattern.matcher( lineStr );

                    if ( matcher.matches() ) {

                        macAddressList.add( matcher.group( 1 ) );
                    }
                }
            }
        }

        // The output is read to the end of the stream before the process is destroyed, so every
        // line is captured first.
        process.destroy();

        bufReader.close();

        return macAddressList;
    }

    /**
     * Keeps the text after the first ':'. For 'Mac: aa:bb' the index is 3 and the result is
     * 'aa:bb'. Without a colon the index is -1 and the whole trimmed string is returned.
     */
    public  String getLicenseMacAddress(String plainEsnMac){

        int index = plainEsnMac.indexOf(":");
        return plainEsnMac.substring(index+1).trim();
    }

}
