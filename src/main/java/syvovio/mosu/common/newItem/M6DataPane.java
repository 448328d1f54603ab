/*
 * Builds a form with one label and one text field for each classification attribute of the class
 * in the shared G4MUserAppContext. It rebuilds that form each time the context fires a change, and
 * getProperties reads the typed values back as ICSProperty pairs. The pd and fields arrays are
 * replaced together, so index i in both always refers to the same attribute. Before the first
 * change, both arrays are empty and getProperties returns an empty array.
 */
package syvovio.mosu.common.newItem;

import com.teamcenter.rac.classification.common.G4MUserAppContext;
import com.teamcenter.rac.kernel.ics.ICSProperty;
import com.teamcenter.rac.kernel.ics.ICSPropertyDescription;
import com.teamcenter.rac.util.PropertyLayout;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 分类属性面板：分类树中选中的类改变时，为该类的每个属性显示一个输入框。
 */
public class M6DataPane extends JPanel {

	private static final long serialVersionUID = 1L;
	private G4MUserAppContext context;
	/**
	 * Starts empty so getProperties works before any class is chosen.
	 */
	private ICSPropertyDescription[] pd = new ICSPropertyDescription[0];
	private JTextField[] fields = new JTextField[0];

	public M6DataPane(G4MUserAppContext Context) {
		super(new PropertyLayout());
		this.context = Context;
		setBackground(Color.white);
		context.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				loadAttributes();
			}
		});
	}

	/**
	 * One label and one text field per attribute of the current class, in view order.
	 */
	private void loadAttributes() {
		// Drops the previous class's rows, so a longer earlier class leaves no fields behind.
		removeAll();
		pd = context.getBaseView("Form").getPropertyDescriptions();
		fields = new JTextField[pd.length];
		for (int i = 0; i < pd.length; i++) {
			// Row i+1 holds the label in column 1 and the field in column 2, so index 0 gives
			// "1.1.right.top" and "1.2.left.top".
			add((i + 1) + ".1.right.top", new JLabel(pd[i].getDisplayName() + "："));
			fields[i] = new JTextField(15);
			add((i + 1) + ".2.left.top", fields[i]);
		}
		revalidate();
		repaint();
	}

	public M6DataPane getMainForm() {
		return this;
	}

	/**
	 * 属性id和输入值
	 */
	public ICSProperty[] getProperties() {
		ICSProperty[] props = new ICSProperty[fields.length];
		for (int i = 0; i < fields.length; i++) {
			// Trimmed, so a field of spaces gives an empty value.
			props[i] = new ICSProperty(pd[i].getId(), fields[i].getText().trim());
		}
		return props;
	}
}
