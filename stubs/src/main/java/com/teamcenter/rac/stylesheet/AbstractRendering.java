package com.teamcenter.rac.stylesheet;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.util.PropertyLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Stand-in for the host: a form on screen, a labelled field per property that the site's
 * "form.<type>" lists ("*" required, "?" a check box), named after the property.
 */
public class AbstractRendering extends JPanel {
	private static final long serialVersionUID = 1L;
	private final TCComponent form;
	private final Map<String, JComponent> fields = new LinkedHashMap<String, JComponent>();
	private final List<String> required = new ArrayList<String>();

	AbstractRendering(TCComponent form) throws TCException {
		super(new PropertyLayout());
		this.form = form;
		int row = 1;
		for (String prop : form.getSession().site("form." + form.getType()).split(",")) {
			if (prop.isEmpty()) {
				continue;
			}
			String name = prop.replaceAll("[*?]$", "");
			JComponent field = prop.endsWith("?") ? new JCheckBox("", form.getLogicalProperty(name)) : new JTextField(form.getProperty(name), 20);
			if (prop.endsWith("*")) {
				required.add(name);
			}
			field.setName(name);
			fields.put(name, field);
			add(row + ".1.right.center", new JLabel(name + (prop.endsWith("*") ? " *" : "")));
			add(row++ + ".2.left.center", field);
		}
	}

	/** Writes the fields into the form. */
	public void saveRendering() {
		for (Map.Entry<String, JComponent> f : fields.entrySet()) {
			JComponent field = f.getValue();
			form.props.put(f.getKey(), field instanceof JCheckBox ? String.valueOf(((JCheckBox) field).isSelected()) : ((JTextField) field).getText());
		}
	}

	/** True when every required property of the form has a value. */
	public boolean isObjectPerformable() {
		for (String name : required) {
			String value = form.props.get(name);
			if (value == null || value.trim().isEmpty()) {
				return false;
			}
		}
		return true;
	}

	public void setRefreshAfterSaveFlag(boolean refresh) {
	}
}
