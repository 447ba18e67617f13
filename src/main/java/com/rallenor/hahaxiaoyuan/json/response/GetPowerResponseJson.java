/*
 * Reads the power number from contentJson, falling back to 0 when the key or contentJson is
 * missing.
 */
package com.rallenor.hahaxiaoyuan.json.response;

public class GetPowerResponseJson extends BaseResponseJson{
	
	public int power;
	
	@Override
	protected void parseCustom(String jsonStr) {
		if(contentJson!=null){
		  power = contentJson.optInt("power",0);
		}
	}

}
