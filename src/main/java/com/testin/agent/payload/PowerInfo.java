/*
 * Takes one power reading at construction and renders it as the "mach" block {"pow":[reading]}.
 * With no AgentState context the list stays empty and the output is {"pow":[]}.
 */
package com.testin.agent.payload;

import android.content.Context;

import com.testin.agent.core.AgentState;
import com.testin.agent.util.SystemUtils;

import java.util.LinkedList;

import org.json.JSONArray;

public class PowerInfo {

	private LinkedList powerList;
	
	public PowerInfo() {
		powerList = new LinkedList();
		Context ctx = AgentState.context;
		if (ctx != null) {
			powerList.add(SystemUtils.getPowerInfo(ctx));
		}
	}
	
	public String toJson() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("{");
		
		buffer.append("\"pow\":");
		buffer.append(new JSONArray(powerList).toString());
		
	    buffer.append("}");
		return buffer.toString();
	}
}
