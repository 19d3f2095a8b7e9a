package com.jallatix.base.asau;

import android.content.Context;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PluginLoader {

	private static PluginLoader instance = null;
	private static Context appContext = null;
	private String jarPath;
	private DexClassLoader dexLoader;

	public static synchronized PluginLoader getInstance(Context ctx, String jarPath) {
		if (instance == null) {
			instance = new PluginLoader(ctx, jarPath);
		}
		return instance;
	}
	
	public static synchronized PluginLoader createInstance(Context ctx, String jarPath) {
		instance = new PluginLoader(ctx, jarPath);
		return instance;
	}	

	private PluginLoader(Context ctx, String jarPath) {
		appContext = ctx.getApplicationContext();
		this.jarPath = jarPath;
		if (isJarPresent(jarPath)) {
			dexLoader = new DexClassLoader(jarPath,
					appContext.getFilesDir().getAbsolutePath(), null,
					ClassLoader.getSystemClassLoader().getParent());			
		}
	}

	// throw Exception when has not present jar file
	public LoadedClass loadExternalClass(String className) throws Exception {
		if (!isJarPresent(jarPath)) {
			throw new Exception("External Jar File not exists!");
		} else {
			return new LoadedClass(className, dexLoader);
		}
	}

	public LoadedClass loadInternalClass(String className) throws Exception {
		return new LoadedClass(className, this.getClass().getClassLoader());
	}

	public boolean isJarPresent(String path) {
		File file = new File(path);
		return file.exists();
	}

	public class LoadedClass {
		private String className = null;
		private Class<?> clazz= null;
		private Object instance = null;
		private ClassLoader classLoader = null;

		public LoadedClass(String className, ClassLoader classLoader)
				throws ClassNotFoundException {
			this.className = className;
			this.classLoader = classLoader;
			getClazz();
		}
		
		public Class<?> getClazz() throws ClassNotFoundException{
			if (clazz==null){
				clazz = classLoader.loadClass(className);
			}				
			return clazz;
		}
		
		public void setInstance(Object instance) {
			this.instance = instance;
		}

		public boolean hasInstance(){
			return instance!= null;
		}
		
		/**
		 * create new instance
		 * @param paramTypes
		 * @param args
		 * @return instance
		 * @throws IllegalAccessException
		 * @throws InstantiationException
		 * @throws NoSuchMethodException
		 * @throws ClassNotFoundException
		 * @throws InvocationTargetException
		 */
		public Object newInstance(Class<?>[] paramTypes, Object[] args)
				throws IllegalAccessException, InstantiationException,
				NoSuchMethodException, ClassNotFoundException, InvocationTargetException {

			try {
				Constructor<?> ctor = getClazz()
						.getDeclaredConstructor(paramTypes);
				ctor.setAccessible(true);
				instance = ctor.newInstance(args);
			} catch (IllegalArgumentException e) {
				throw e;
			} catch (InvocationTargetException e) {
				throw e;
			}
			return instance;
		}

		/**
		 * whether the class declares a field
		 * @param name - field
		 * @return true/false
		 */
		public boolean hasField(String name){
			try {
				getClazz().getDeclaredField(name);
				return true;
			} catch (NoSuchFieldException e) {
				return false;
			} catch (SecurityException e) {
				return false;
			} catch (ClassNotFoundException e) {
				return false;
			}	
		}
		
		public boolean hasMethod(String name, Class<?>[] paramTypes){
			Method method = null;
			try {
				method = getClazz().getDeclaredMethod(name, paramTypes);
			} catch (ClassNotFoundException e) {
			} catch (SecurityException e) {			
			} catch (NoSuchMethodException e) {			
			}
			return method!=null;			
		}
		
		public Object getField(String name)	
				throws ClassNotFoundException, NoSuchFieldException,
				IllegalAccessException {
			return getClazz().getDeclaredField(name).get(instance);			
		}
		
		public Object getStaticField(String name)	
				throws ClassNotFoundException, NoSuchFieldException,
				IllegalAccessException {
			return getClazz().getDeclaredField(name).get(null);			
		}		
		
		public Method findMethod(String name, Class<?>... paramTypes)
				throws NoSuchMethodError {
			for (Class<?> clazzCls = clazz; clazzCls != null; clazzCls = clazzCls
					.getSuperclass()) {
				try {
					Method m = clazzCls.getDeclaredMethod(name, paramTypes);					
					m.setAccessible(true);
					return m;
				} catch (IllegalArgumentException e) {
				} catch (NoSuchMethodException e) {
				}
			}
			throw new NoSuchMethodError(clazz.getName() + "No Such " + name + " Method");

		}

		public Object invokeMethod(Method m,Object... args)
				throws IllegalAccessException, InvocationTargetException {
			if (null == m) {
				return null;
			}
			m.setAccessible(true);
			return m.invoke(instance, args);
		}
		
		public Object invokeMethodByName(String name,
				Class<?>[] paramTypes,Object... args)
				throws IllegalAccessException, InvocationTargetException,
				NoSuchMethodException, ClassNotFoundException {
			
			Method m = findMethod(name, paramTypes);
			if (null == m) {
				return null;
			}
			return invokeMethod(m, args);
		}
	}
}
