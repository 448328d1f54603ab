package com.teamcenter.rac.stylesheet;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCException;

/** Stand-in for the host: makes the rendering of a form. */
public class RenderingLoader {

	public static AbstractRendering load(TCComponent form, Boolean readOnly, Object owner) throws TCException {
		return new AbstractRendering(form);
	}
}
