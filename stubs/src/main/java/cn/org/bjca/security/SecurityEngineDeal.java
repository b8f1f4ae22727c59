/* Stand-in for the vendor CA certificate engine (cn.org.bjca): certificate sign-in. The vendor engine and its
 * certificates are not part of this program, so getting the engine fails and callers report the CA service as not
 * available; no certificate is ever accepted. */
package cn.org.bjca.security;

public final class SecurityEngineDeal {

    private static volatile String rootPath;

    private SecurityEngineDeal() {
    }

    public static void setRootPath(String path) {
        rootPath = path;
    }

    public static SecurityEngineDeal getInstance(String appName) throws Exception {
        throw new Exception("CA证书组件未安装（证书目录：" + rootPath + "，应用：" + appName + "）");
    }

    public int validateCert(String cert) throws Exception {
        throw new Exception("CA证书组件未安装");
    }

    public String getCertInfoByOid(String cert, String oid) throws Exception {
        throw new Exception("CA证书组件未安装");
    }

    public boolean verifySignedData(String cert, String data, String signedData) throws Exception {
        throw new Exception("CA证书组件未安装");
    }

    public String getServerCertificate() throws Exception {
        throw new Exception("CA证书组件未安装");
    }

    public String genRandom(int length) throws Exception {
        throw new Exception("CA证书组件未安装");
    }

    public String signData(byte[] data) throws Exception {
        throw new Exception("CA证书组件未安装");
    }
}
