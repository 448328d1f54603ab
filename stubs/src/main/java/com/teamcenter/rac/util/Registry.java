package com.teamcenter.rac.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Stand-in for the host: texts from the resource bundle named after an object's package. */
public class Registry {
	private ResourceBundle bundle;

	public static Registry getRegistry(Object owner) {
		Registry registry = new Registry();
		try {
			registry.bundle = ResourceBundle.getBundle(owner.getClass().getPackage().getName());
		} catch (MissingResourceException e) {
			// no bundle: every text is its default
		}
		return registry;
	}

	public String getString(String key, String defaultText) {
		return bundle != null && bundle.containsKey(key) ? bundle.getString(key) : defaultText;
	}
}
