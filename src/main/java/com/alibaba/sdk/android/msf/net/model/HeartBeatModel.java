/*
 * Lazily created single instance that forwards heartbeat requests to an IHeartBeat backend. The
 * constructor installs the MTop backend, and both init methods only fill an empty slot, so calling
 * initTop afterwards changes nothing. To switch backends, pass null or another backend to
 * setIheartbeat first.
 */
package com.alibaba.sdk.android.msf.net.model;

import com.alibaba.sdk.android.msf.dto.HeartBeatRequestDTO;
import com.alibaba.sdk.android.msf.dto.HeartBeatResponseDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.IHeartBeat;
import com.alibaba.sdk.android.msf.net.top.HeartBeatMTopImp;
import com.alibaba.sdk.android.msf.net.top.HeartBeatTopImp;

public class HeartBeatModel implements IHeartBeat{
		private static HeartBeatModel instance;
	    private IHeartBeat iheartbeat;

	    private HeartBeatModel() {
	    	initMTop();
	    }

	    public static HeartBeatModel getInstance() {
	        if (instance == null) {
	            instance = new HeartBeatModel();
	        }
	        return instance;
	    }
	    public void initTop(){
	    	if (null == iheartbeat) {
				iheartbeat = new HeartBeatTopImp();
			}
	    }
	    public void initMTop(){
	    	if (null == iheartbeat) {
				iheartbeat = new HeartBeatMTopImp();
			}
	    }
		public IHeartBeat getIheartbeat() {
			return iheartbeat;
		}

		public void setIheartbeat(IHeartBeat iheartbeat) {
			this.iheartbeat = iheartbeat;
		}
		@Override
		public ResultSdk<HeartBeatResponseDTO> hearBeat(HeartBeatRequestDTO req) {
			// Passes the request straight through; a backend set to null here throws
			// NullPointerException.
			return  iheartbeat.hearBeat(req);
		}
}
