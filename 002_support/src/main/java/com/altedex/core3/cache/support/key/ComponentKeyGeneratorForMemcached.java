/*
 * Builds memcached cache keys from the @Cached annotation on the intercepted method and from its
 * arguments. generateKey picks a builder by the annotation's action and the first argument. UPDATE
 * and DELETE calls, and reads whose first argument is a String, key on that argument alone through
 * generateCommonKey. Other reads key on the method name plus every argument. makeKeyNorm then
 * prefixes the annotation value and hashes long keys.
 */
package com.altedex.core3.cache.support.key;

import com.altedex.core3.cache.ObjectCannotBeCachedException;
import com.altedex.core3.cache.annotation.Cached;
import com.altedex.core3.cache.annotation.CachedAction;
import com.altedex.core3.cache.core.CacheKeyGenerator;
import com.altedex.core3.cache.core.Cacheable;
import com.altedex.utils.Md5;

import java.io.Serializable;
import java.lang.reflect.Method;

import org.aopalliance.intercept.MethodInvocation;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * The Class ComponentKeyGeneratorForMemcached.自动命令生成规则组件, 某些缓存服务可能会在key的命名上进行限制，由该组件生成的key可以符合相关自己的规则
 *
 *
 */
public class ComponentKeyGeneratorForMemcached implements CacheKeyGenerator {

	/* (non-Javadoc)
	 * @see com.altedex.core3.cache.core.CacheKeyGenerator#generateKey(org.aopalliance.intercept.MethodInvocation)
	 */
	public Serializable generateKey(MethodInvocation methodInvocation) {

		Serializable cachedKey = null;

		Object[] arguments = methodInvocation.getArguments();
		
		// The intercepted method must carry @Cached, because its action picks the branch below and
		// its value becomes the key prefix.
		Cached cache = methodInvocation.getMethod().getAnnotation(Cached.class);
		
		// The action is checked before the argument type. An UPDATE or DELETE call keys on
		// argument[0] even when it is not a String, and only a read with a String first argument
		// is treated as a single-record lookup.
		if(cache.action() == CachedAction.UPDATE){
			cachedKey = this.generateUpdateKey(methodInvocation);
		}else if(cache.action() == CachedAction.DELETE){
			cachedKey =  this.generateDeleteKey(methodInvocation);
		}else if(arguments.length > 0 && arguments[0] instanceof String){
			//查询一条记录
			cachedKey = this.generateQueryOneKey(methodInvocation);
		}else{
			//查询列表
			cachedKey = this.generateQueryListKey(methodInvocation);
		}

		// The common key builders yield null when argument[0] gives no key.
		if (cachedKey == null) {
			throw new ObjectCannotBeCachedException("Method argument[0] must be Cacheable or Serializable");
		}
		
		return makeKeyNorm(methodInvocation.getMethod(), cachedKey);
	}
	
	/**
	 * 规范cache key
	 */
	public static  String  makeKeyNorm(Method method,Serializable cachedKey){
		Cached cache = method.getAnnotation(Cached.class);
		String key = "";
		// The key takes the form "<value>:<key>". For example, value "user" and raw key
		// "findUsers:a:b" give "user:findUsers:a:b".
		key = key + cache.value()+":";
		
		// Only the raw part may be shortened; the annotation prefix is always kept verbatim.
		key = key+lengthDeal(cachedKey);
		return key;
	}
	
	public static String lengthDeal(Serializable cachedKey){
		String normKey = cachedKey.toString();
		// A key of 40 characters or fewer is kept as it is; any longer one is replaced by Md5.md5
		// of its text.
		if(normKey.length()>40){
			normKey = Md5.md5(normKey);
		}
		return normKey;
	}
	/**
	 * 更新key,内存变更时的key
	 */
	public Serializable generateUpdateKey(MethodInvocation methodInvocation){
		// The single-key builders pass an empty cache name, so their result is argument[0]'s key
		// unchanged, or null if it has none.
		return this.generateCommonKey(methodInvocation,""); 
	}
	/**
	 * 删除key,内存变更时的key
	 */
	public Serializable generateDeleteKey(MethodInvocation methodInvocation){
		return this.generateCommonKey(methodInvocation, ""); 
	}
	/**
	 * 查询key,查询单个值的key,不查询多个值列表
	 */
	public Serializable generateQueryOneKey(MethodInvocation methodInvocation){
		return this.generateCommonKey(methodInvocation, ""); 
	}
	/**
	 * 生成common  key
	 */
	public Serializable generateCommonKey(MethodInvocation methodInvocation, String cacheName ){
		Serializable cachedKey = null;

		Object[] arguments = methodInvocation.getArguments();

		if (arguments.length > 0) {

			// A Cacheable first argument takes precedence even when it is also Serializable.
			if (arguments[0] instanceof Cacheable) {

				cachedKey = ((Cacheable) arguments[0]).getCachedKey();

			} else if (arguments[0] instanceof Serializable) {

				cachedKey = (Serializable) arguments[0];
			}
		}
		// When no key was found there is none, rather than the text "null" that unrelated calls
		// would share.
		return cachedKey == null ? null : cacheName + cachedKey;
	}
	
	/**
	 * 生成查询列表的key
	 */
	public Serializable generateQueryListKey(MethodInvocation methodInvocation){
		Object[] arguments = methodInvocation.getArguments();
		return generateQueryListKey(methodInvocation.getMethod(),arguments);
	}
	
	/**
	 * Joins the method name and each argument with ":". For example, findUsers("a", "b") gives
	 * "findUsers:a:b", and a call with no arguments gives "findUsers:". String arguments are
	 * appended as they are and others through reflectionToString in SIMPLE_STYLE, so two calls
	 * share a key when their arguments render alike.
	 */
	public static String generateQueryListKey(Method method,Object ... arguments){
		StringBuffer cacheKey = new StringBuffer();
		cacheKey.append(method.getName()+":");
       
		for (int i = 0; i < arguments.length; i++) {
    		if(arguments[i] instanceof String){
    			cacheKey.append(arguments[i]);
    		}else{
    			cacheKey.append(ToStringBuilder.reflectionToString(arguments[i], ToStringStyle.SIMPLE_STYLE));
    		}
			// A separator goes only between arguments, never after the last one.
			if(i<arguments.length-1){
    			cacheKey.append(":");
    		}
		}
		return cacheKey.toString();
	}
}
