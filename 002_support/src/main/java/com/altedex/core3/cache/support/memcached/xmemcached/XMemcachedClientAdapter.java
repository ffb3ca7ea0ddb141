/*
 * Holds the settings for an xmemcached client and builds the client from them. Once servers, pool
 * and opTimeout are set, buildClient creates the MemcachedClient that the other methods and the
 * provider use. Servers can then be added to or removed from the live client, and shutDown stops
 * it.
 */
package com.altedex.core3.cache.support.memcached.xmemcached;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Date;
import java.util.List;

import net.rubyeye.xmemcached.MemcachedClient;
import net.rubyeye.xmemcached.MemcachedClientBuilder;
import net.rubyeye.xmemcached.XMemcachedClientBuilder;
import net.rubyeye.xmemcached.utils.AddrUtil;

public class XMemcachedClientAdapter {
	private String[] servers;
	private int pool;
	
	private MemcachedClient memcachedClient;
	private int opTimeout;
	/**
	 * Lifetime in minutes; XMemCachedProvider multiplies it by 60 to get seconds.
	 */
	private int expiry;
	/**
	 * Static, so one value is shared by every adapter instance.
	 */
	private static Date expiryDate;
	
	public void shutDown() throws IOException{
		getMemcachedClient().shutdown();
	}
	
	public static void setExpiryDate(Date expiryDate) {
		XMemcachedClientAdapter.expiryDate = expiryDate;
	}
	
	public static Date getExpiryDate() {
		return expiryDate;
	}
	
	public void setExpiry(int expiry) {
		this.expiry = expiry;
	}

	public int getExpiry() {
		return expiry;
	}

	public void buildClient() throws IOException{
		StringBuffer sb = new StringBuffer();
		// Addresses are joined by spaces, so {"h1:11211","h2:11211"} gives "h1:11211 h2:11211" for
		// AddrUtil.getAddresses. The servers must be set before this runs.
		for(int i=0;i<this.servers.length;i++){
			sb.append(this.servers[i]).append(" ");
		}
		MemcachedClientBuilder builder = new XMemcachedClientBuilder(AddrUtil.getAddresses(sb.toString().trim()));
        // Tune connection pool
		builder.setConnectionPoolSize(this.getPool());
        // Create memcache client using memcache client builder
        MemcachedClient memcachedClient = builder.build();
		
        // opTimeout is taken in seconds, so 3 becomes 3000 milliseconds.
        memcachedClient.setOpTimeout(this.opTimeout * 1000);
        this.setMemcachedClient(memcachedClient);
	}
	public void setPool(int pool) {
		this.pool = pool;
	}

	public int getPool() {
		return pool;
	}
	public void setMemcachedClient(MemcachedClient memcachedClient) {
		this.memcachedClient = memcachedClient;
	}

	public MemcachedClient getMemcachedClient() {
		return memcachedClient;
	}

	public void setServers(String[] servers) {
		this.servers = servers;
	}

	public String[] getServers() {
		return servers;
	}

	/**
	 * @param opTimeout the opTimeout to set
	 */
	public void setOpTimeout(int opTimeout) {
		this.opTimeout = opTimeout;
	}

	/**
	 * @return the opTimeout
	 */
	public int getOpTimeout() {
		return opTimeout;
	}
	
	public void addServer(InetSocketAddress address) throws IOException{
		// A plain socket connect, with no timeout set, checks that the address accepts
		// connections. If it fails, the IOException propagates and the client is left unchanged.
		Socket socket = new Socket();
		socket.connect(address);
		socket.close();
		this.memcachedClient.addServer(address);
	}
	
	public void removeServer(InetSocketAddress address){
		// The server is named as "hostName:port", using the host name rather than the numeric
		// address.
		this.memcachedClient.removeServer(address.getHostName() + ":" + address.getPort());
	}
	public List<String> getServerList(){
		return this.memcachedClient.getServersDescription();
	}
}
