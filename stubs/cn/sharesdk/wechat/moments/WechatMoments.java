// Stand-in for one platform of the social share and sign-in service: holds its name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
