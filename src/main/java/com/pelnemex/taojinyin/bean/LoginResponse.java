/*
 * Holds the fields of a server reply as strings, with plain getters and setters.
 * MainActivityHandler fills one with Gson from the "uploadpic" JSON and reads only its path.
 */
package com.pelnemex.taojinyin.bean;

/**
 * With no naming annotations, Gson matches JSON keys to these field names exactly. Renaming a
 * field stops that key from being read, and any key missing from the JSON leaves its field null.
 */
public class LoginResponse {
    String bindMobile;
    String code;
    String error;
    String faceImg;
    String goldCoin;
    /**
     * Read through getPath by MainActivityHandler. The value is escaped there and passed to the
     * personal page's appChangeFace function.
     */
    String path;
    String shareuri;
    String sid;
    String silverCoin;
    String uid;
    String unionkey;
    String userName;

    public String getBindMobile() {
        return this.bindMobile;
    }

    public String getCode() {
        return this.code;
    }

    public String getError() {
        return this.error;
    }

    public String getFaceImg() {
        return this.faceImg;
    }

    public String getGoldCoin() {
        return this.goldCoin;
    }

    public String getPath() {
        return this.path;
    }

    public String getShareuri() {
        return this.shareuri;
    }

    public String getSid() {
        return this.sid;
    }

    public String getSilverCoin() {
        return this.silverCoin;
    }

    public String getUid() {
        return this.uid;
    }

    public String getUnionkey() {
        return this.unionkey;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public void setGoldCoin(String goldCoin) {
        this.goldCoin = goldCoin;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setShareuri(String shareuri) {
        this.shareuri = shareuri;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSilverCoin(String silverCoin) {
        this.silverCoin = silverCoin;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnionkey(String unionkey) {
        this.unionkey = unionkey;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Lists every field, in a different order from the declarations; null fields print as the
        // text null.
        return "LoginResponse{code='" + this.code + '\'' + ", error='" + this.error + '\'' + ", path='" + this.path + '\'' + ", unionkey='" + this.unionkey + '\'' + ", bindMobile='" + this.bindMobile + '\'' + ", faceImg='" + this.faceImg + '\'' + ", uid='" + this.uid + '\'' + ", userName='" + this.userName + '\'' + ", goldCoin='" + this.goldCoin + '\'' + ", shareuri='" + this.shareuri + '\'' + ", silverCoin='" + this.silverCoin + '\'' + ", sid='" + this.sid + '\'' + '}';
    }
}
