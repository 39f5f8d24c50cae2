/*
 * Callback base class; override getResult to receive one LandingInf.
 */
package com.sytavan.interf;

import com.sytavan.LandingInf;

public class OnGetLandingListener {
public void getResult(LandingInf landingInf){
	
}

}
