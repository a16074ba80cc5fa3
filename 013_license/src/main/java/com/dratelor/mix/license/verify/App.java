/*
 * Manual check program: it builds a LicenseVerify from a license file path, the product name from
 * ProductEnum and an agent socket path, then prints the Result of each check. A check that returns
 * an error Result does not stop the later ones, because each check decrypts the license on its
 * own.
 */
package com.dratelor.mix.license.verify;

import com.dratelor.mix.license.common.constant.ProductEnum;

import java.io.IOException;

public class App {
    public static void main(String[] args) throws IOException {
        LicenseVerify licenseVerify= new LicenseVerify("C:\\Users\\Administrator\\Downloads\\baseline_License_LIC20220118153001.dat", ProductEnum.BASELINE.getName(), "/opt/jaws/amah_agent/amah_agent.sock");
        System.out.println(licenseVerify.verifyPlatformName("MixCloud"));
        System.out.println(licenseVerify.verifyEndDate());
        System.out.println(licenseVerify.verifyProduct());
        // On an operating system other than Windows or Linux this call throws IOException, which
        // is why main declares it.
        System.out.println(licenseVerify.verifyMacAddress());
        System.out.println(licenseVerify.verifyVideoIpcMaxChannel(1000));
        System.out.println(licenseVerify.verifyGuardIpcMaxChannel(1000));
        System.out.println(licenseVerify.verifyEnvironmentIpcMaxChannel(1000));
        System.out.println(licenseVerify.verifyCloudIpcMaxChannel(1000));
        System.out.println(licenseVerify.verifyDownCascadeNum(5));
        // Prints the licensed limit itself for the given Parameter key, not a pass or fail result.
        System.out.println(licenseVerify.getIpcMaxChannel("downCascadeNum"));
        System.out.println(licenseVerify.verifyDownCascadeChannelNum(1000));
        System.out.println(licenseVerify.verifyUpCascadeNum(5));
        System.out.println(licenseVerify.verifyUpCascadeChannelNum(1000));
        System.out.println(licenseVerify.verifyOpenAble());
    }
}
