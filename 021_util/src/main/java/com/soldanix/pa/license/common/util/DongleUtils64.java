/*
 * Wraps a native 64-bit dongle library through JNA, exposing login, serial lookup and fixed-size
 * sector and cluster reads and writes as Java strings, and is registered as a Spring bean only
 * when DongleLoadCondition matches. The constructor first extends java.library.path and loads the
 * native library, before CxjkLib.INSTANCE is touched by any operation. Each operation fills a
 * zero-padded byte buffer, calls the matching native function and turns a false return into a
 * DongleException. Reads trim trailing zero bytes and decode UTF-8, while writes encode with the
 * platform default charset.
 */
package com.soldanix.pa.license.common.util;

import com.soldanix.pa.license.common.condition.DongleLoadCondition;
import com.soldanix.pa.license.common.exception.DongleException;
import com.sun.jna.Library;
import com.sun.jna.Native;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;

import lombok.Data;
import org.springframework.context.annotation.Conditional;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

@Data
@Indexed
@Component("dongleUtils64")
@Conditional(DongleLoadCondition.class)
public class DongleUtils64 implements DongleUtils {
    @Override
    public boolean cxOpenKeyEx(String username, String password) {
        // Defaults apply only when both arguments are null: an empty user name and a fixed
        // six-digit password.
        if (username == null && password == null) {
            username = "";
            password = "888888";
        }
        // The native login gets the name in a 513-byte zero-filled buffer, so the bytes after the
        // name stay zero; a name longer than 513 bytes makes arraycopy throw.
        byte[] cUserName = new byte[513];
        byte[] usernameBytes = username.getBytes();//用户名拷入513字节的补零缓冲区
        System.arraycopy(username.getBytes(), 0, cUserName, 0, usernameBytes.length);
        byte[] cPassWord = new byte[password.length() + 1];
        cPassWord = password.getBytes();
        return CxjkLib.INSTANCE.xjkOpenKeyEx(cUserName, cPassWord);
    }


    /**
     * 读取扇区数据
     *
     * @param sectorNum
     * @return
     */
    public String cxReadSector(int sectorNum) {
        // One sector is read into a 513-byte buffer that starts all zero.
        byte[] cDataRead = new byte[513];
        boolean bRet = CxjkLib.INSTANCE.xjkReadSector(cDataRead, sectorNum);
        if (!bRet) {
            throw new DongleException("请检查U盾是否插入,或者是否具备足够的权限,读取扇区数据失败");
        }
        // 去掉末尾的0字节后按UTF-8解析为字符串
        int iLen = 0;
        // Scans back to the last non-zero byte and sets iLen to its index plus one; "ab" followed
        // by 511 zeros gives iLen 2, and an all-zero buffer gives iLen 0 and an empty string.
        for (int i = cDataRead.length; i > 0; i--) {
            if (cDataRead[i - 1] != 0) {
                iLen = i;
                break;
            }
        }
        byte bDBuffer[] = new byte[iLen];
        System.arraycopy(cDataRead, 0, bDBuffer, 0, iLen);
        String retStr = "";
        try {
            retStr = new String(bDBuffer, "UTF-8");
            return retStr;
        } catch (UnsupportedEncodingException e) {
            throw new DongleException("读取扇区数据异常");
        }
    }


    @Override
    public String cxReadCluster(int clusterNum) {
        // Cluster reads use a 4097-byte buffer and the same trailing-zero trim as sector reads.
        byte[] cDataRead = new byte[4097];
        boolean bRet = CxjkLib.INSTANCE.xjkReadCluster(cDataRead, clusterNum);
        if (!bRet) {
            throw new DongleException("请检查U盾是否插入,或者是否具备足够的权限,读取簇区数据失败");
        }


        int iLen = 0;
        for (int i = cDataRead.length; i > 0; i--) {
            if (cDataRead[i - 1] != 0) {
                iLen = i;
                break;
            }
        }
        byte bDBuffer[] = new byte[iLen];
        System.arraycopy(cDataRead, 0, bDBuffer, 0, iLen);
        String retStr = "";
        try {
            retStr = new String(bDBuffer, "UTF-8");
            return retStr;
        } catch (UnsupportedEncodingException e) {
            throw new DongleException("读取簇区数据异常");
        }
    }

    /**
     * 写入扇区数据.
     *
     * @param sectorNum
     * @param data
     */
    public void cxWriteSector(int sectorNum, String data) {
        // Data up to 513 bytes is accepted and copied into a zero-filled buffer, so shorter input
        // is padded with zeros.
        byte[] cDataWrite = new byte[513];
        byte[] dataBytes = data.getBytes();
        // Oversized data is rejected before the native call, so nothing is written.
        if (dataBytes.length > cDataWrite.length) {
            throw new DongleException("写入扇区数据大于扇区最大值，请尝试簇区存储");
        }
        System.arraycopy(data.getBytes(), 0, cDataWrite, 0, dataBytes.length);
        boolean bRet = CxjkLib.INSTANCE.xjkWriteSector(cDataWrite, sectorNum);
        if (!bRet) {
            throw new DongleException("请检查U盾是否插入,或者是否具备足够的权限,写入扇区数据失败");
        }
    }

    /**
     * 写入簇区数据.
     *
     * @param clusterNum
     * @param data
     */
    public void cxWriteCluster(int clusterNum, String data) {
        // Same flow as the sector write, with a 4097-byte buffer.
        byte[] cDataWrite = new byte[4097];
        byte[] dataBytes = data.getBytes();
        if (dataBytes.length > cDataWrite.length) {
            throw new DongleException("写入簇区数据大于扇区最大值");
        }
        System.arraycopy(data.getBytes(), 0, cDataWrite, 0, dataBytes.length);
        boolean bRet = CxjkLib.INSTANCE.xjkWriteCluster(cDataWrite, clusterNum);
        if (!bRet) {
            throw new DongleException("请检查U盾是否插入,或者是否具备足够的权限,写入簇区数据失败");
        }
    }


    @Override
    public String cxGetSerial() {
        byte[] cSerial = new byte[32];
        boolean bRet = CxjkLib.INSTANCE.xjkGetSerial(cSerial);
        if (!bRet) {
            throw new DongleException("请检查U盾是否插入,读取序列号失败");
        }
        String retStr = "";
        try {
            // trim() strips leading and trailing characters up to space, including the zero
            // padding, then the first three characters are dropped; fewer than three left makes
            // substring throw, which becomes a DongleException.
            String id = new String(cSerial, "UTF-8").trim().substring(3);
            return id;
        } catch (Exception eAll) {
            throw new DongleException("读取簇区数据异常");
        }
    }


    public static void main(String[] args) throws Exception {
    }

    public DongleUtils64() {
        // 将工作目录下的library目录加入java.library.path，并清空sys_paths使其重新加载
        String libraryPath = System.getProperty("java.library.path");
        String dir = System.getProperty("user.dir");
        String parent = dir + System.getProperty("file.separator") + "library";
        // The contains check keeps the folder from being appended again when more than one
        // instance is built.
        if (!libraryPath.contains(parent)) {
            libraryPath = libraryPath + System.getProperty("path.separator") + parent;
            System.setProperty("java.library.path", libraryPath);
        }
        Field fieldSysPath = null;
        try {
            // Nulling the class loader's private sys_paths makes the JDK rebuild its search path
            // from the changed property on the next load; any failure here is printed and
            // swallowed, so construction still succeeds.
            fieldSysPath = ClassLoader.class.getDeclaredField("sys_paths");
            fieldSysPath.setAccessible(true);
            fieldSysPath.set(null, null);
            System.loadLibrary("xjkKeyApi64");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public interface CxjkLib extends Library {
        /**
         * Created when the interface is first initialized; JNA binds each method to the native
         * function of the same name and maps a boolean result from a native int, non-zero meaning
         * true.
         */
        CxjkLib INSTANCE = (CxjkLib) Native.loadLibrary("xjkKeyApi64", CxjkLib.class);

        //用户登录
        boolean xjkOpenKey(byte[] username, byte[] password, byte flag);

        //扩展用户登录
        boolean xjkOpenKeyEx(byte[] username, byte[] password);

        //用户注销
        boolean xjkCloseKey();

        //读取指定扇区的数据
        boolean xjkReadSector(byte[] data, int sectorNum);

        //读取指定簇区的数据
        boolean xjkReadCluster(byte[] data, int clusterNum);

        //写入数据到指定扇区
        boolean xjkWriteSector(byte[] data, int sectorNum);

        //写入数据到指定簇区
        boolean xjkWriteCluster(byte[] data, int clusterNum);

        //修改用户密码
        boolean xjkChangePwd(byte[] oldUsername, byte[] oldPassword, byte[] newUsername, byte[] newPassword);

        //获得加密锁序列号
        boolean xjkGetSerial(byte[] serial);

        //获取扇区数量
        int xjkGetSectors();

        //获取簇区数量
        int xjkGetClusters();
    }
}
