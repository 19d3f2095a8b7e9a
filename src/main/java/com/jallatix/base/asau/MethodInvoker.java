package com.jallatix.base.asau;

import android.content.IntentSender;

public interface MethodInvoker {
	
	/**
	 * Invokes the super implementation identified by a method constant.
	 * @param constant
	 * @param obj
	 * @return object
	 * @throws IntentSender.SendIntentException
	 */
	public abstract Object invokeSuperMethod(int constant, Object... obj) throws IntentSender.SendIntentException;	
	
	/**
	 * Invokes a named method on the given content object.
	 * @param inner
	 * @param methodName
	 * @param paramTypes
	 * @param args
	 * @return object
	 */
	public abstract Object invokeContentMethod(Object inner, String methodName,
			Class<?>[] paramTypes, Object... args);
}
