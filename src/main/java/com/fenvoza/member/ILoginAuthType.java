package com.fenvoza.member;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.schema.ZCMember;

/**
 * 会员登录认证接口 用来实现其它平台的登录实现，如OpenID认证等 实现该接口的类需要支持扩展接口机制，@Extend("会员登录认证")
 */
public interface ILoginAuthType extends IExtendItem {

	/**
	 * <ul>
	 * 用来同步另一平台的用户名到数据库，如果本地已经有相同的用户名则即刻合并，用来提前自动导入，
	 * 如果没有这样的用户名，则会禁止接下来的登录操作。
	 * </ul>
	 */
	ZCMember syncMember(String userName);

	/**
	 * 对应的value 不能使用 字符 \\.-/<>!#,这几个字符，这几个字符本身用于QueryParam解析
	 * 
	 * @param userName
	 *            用户名
	 * @param password
	 *            登录密码
	 * @param params
	 *            可能需要的参数
	 * @return 如果校验密码成功则返回true
	 */
	boolean check(String userName, String password, Mapx<String, Object> params);
}
