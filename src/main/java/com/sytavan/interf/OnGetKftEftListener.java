/*
 * Callback base class; override getResult to receive one KftEftBaominginf.
 */
package com.sytavan.interf;

import com.sytavan.Cont.KftEftBaominginf;

public class OnGetKftEftListener {
public void getResult(KftEftBaominginf inf){        
	
}
}
