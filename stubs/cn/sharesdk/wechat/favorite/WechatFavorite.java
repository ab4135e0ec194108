// Stand-in for one platform of the social share and sign-in service: holds its name.
package cn.sharesdk.wechat.favorite;

public class WechatFavorite {
    public static final String NAME = "WechatFavorite";
}
