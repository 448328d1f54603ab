/*
 * Swing dialog that serves as the base for spreadsheet import screens: it lets the user pick an
 * .xlsx file and shows a progress bar, a colored message log, and confirm and cancel buttons. run
 * builds the whole layout before calling super.run, so the public startBtn, jp and the log pane
 * exist only after run. The confirm button gets no listener here; a subclass attaches one after
 * calling run. Operations report back through showresult, clearShow, getfilepath and setJp.
 */
package syvovio.mosu.common.importdata;

import com.teamcenter.rac.aif.AIFDesktop;
import com.teamcenter.rac.aif.AbstractAIFDialog;
import com.teamcenter.rac.aif.InterfaceAIFOperationListener;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.ui.common.RACUIUtil;
import com.teamcenter.rac.util.ButtonLayout;
import com.teamcenter.rac.util.FilterDocument;
import com.teamcenter.rac.util.PropertyLayout;
import com.teamcenter.rac.util.Separator;
import com.teamcenter.rac.util.iTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * 主数据导入对话框
 */
public class ImportDateDialog extends AbstractAIFDialog implements InterfaceAIFOperationListener { 
	private static final long serialVersionUID = 1L;
	/**
	 * Receives the absolute path chosen in the file chooser; getfilepath reads it back.
	 */
	private iTextField nameTextField; 
	/**
	 * Read-only log that showresult appends to and clearShow empties.
	 */
	private JTextPane ResultTextArea;
	/**
	 * Percent scale from 0 to 100, driven through setJp.
	 */
	public JProgressBar jp;
	protected TCSession session = RACUIUtil.getTCSession();
	/**
	 * Created in run without a listener.
	 */
	public JButton startBtn;
	public JButton RepBtn;

	public ImportDateDialog(String Title) {
		super(AIFDesktop.getActiveDesktop());
		setTitle(Title);		
	}

	public void run() {
		Container dlgPanel = getContentPane();
		dlgPanel.setBackground(Color.white);
		// 文件选择面板
		JPanel basicInfoPanel = new JPanel(new PropertyLayout(5, 5, 5, 15, 5, 5));
		basicInfoPanel.setBackground(Color.white);
		JLabel nameLabel = new JLabel("选择文件");
		basicInfoPanel.add("1.1.left.top", nameLabel);
		nameTextField = new iTextField(new FilterDocument(50), "", 50, 120, false, null);
		basicInfoPanel.add("1.2.left.top", nameTextField);
		JButton choBtn = new JButton("选择");
		basicInfoPanel.add("1.3.left.bottom", choBtn);
		dlgPanel.add("North", basicInfoPanel);	
		choBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser jfc = new JFileChooser();
				jfc.setFileFilter(new FileFilter() {    // 选择文件的类型（.xlsx）

					@Override
					public boolean accept(File f) {
						// Directories are accepted so the user can browse into folders. The suffix
						// match is case-sensitive, so a name ending in ".XLSX" is hidden.
						if(f.isDirectory()) {
							return true;
						}
						return f.getName().endsWith(".xlsx");   // 只能选择.xlsx文件
					}
 
					@Override
					public String getDescription() {
						return ". xlsx";   // 选择文件类型
					}
				});
				jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
				int returnVal = jfc.showOpenDialog(jfc);
				if(returnVal == JFileChooser.APPROVE_OPTION) {
					File file = jfc.getSelectedFile();
					try {
						// Clears earlier messages so the log starts with the newly chosen path.
						clearShow();
						nameTextField.setText(file.getAbsolutePath());
						showresult("选择的文件为："+file.getAbsolutePath(), Color.BLACK);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}			
		});

		// 结果显示面板
		JPanel centerpl = new JPanel(new BorderLayout());
		jp = new JProgressBar();  
        jp.setMinimum(0);  
        jp.setMaximum(100); 
        jp.setValue(0);
		jp.setPreferredSize(new Dimension(700, 20));  
        jp.setStringPainted(true);  
        ResultTextArea = new JTextPane();
        ResultTextArea.setEditable(false);
        JScrollPane resultScrollPane = new JScrollPane(ResultTextArea);
        resultScrollPane.setBackground(Color.white);
        resultScrollPane.setBorder(new MatteBorder(1,1,1,1,Color.BLACK));
        resultScrollPane.setPreferredSize(new Dimension(700, 300));
        centerpl.add("North", jp);
        centerpl.add("Center", resultScrollPane);
		dlgPanel.add("Center", centerpl);

		// 实例化一个底部按钮面板
		JPanel btnPanel = new JPanel(new ButtonLayout(1, 1, 50));
		// 实例化按钮，一个确认，一个取消
		startBtn = new JButton("确定");
		btnPanel.add(startBtn);
	       
		JButton cancelBtn = new JButton("取消");
		cancelBtn.addActionListener(new ActionListener() {  
            public void actionPerformed(ActionEvent e) {
            	dispose();
            }  
        });  
		btnPanel.add(cancelBtn);
		JPanel btnOutter = new JPanel(new BorderLayout());
		btnOutter.setBorder(new EmptyBorder(5, 10, 5, 10));
		btnOutter.add("North", new Separator());
		btnOutter.add("South", btnPanel);
		dlgPanel.add("South", btnOutter);
		// 设置面板大小
		setPreferredSize(new Dimension(700, 400));
		// Called last, so the dialog is shown only once all its components are in place.
		super.run();
	}
	
	// 输出运行信息至文本框
	public void showresult(String str, Color textColor) {
		try {			
			if(textColor == null){
				textColor = Color.BLACK;
			}
			SimpleAttributeSet set = new SimpleAttributeSet();
			StyleConstants.setForeground(set, textColor);
			int fontsize = ResultTextArea.getFont().getSize();
			StyleConstants.setFontSize(set, fontsize);
			// Inserting at the current document length appends, so messages keep their order with
			// one per line.
			int offset = ResultTextArea.getStyledDocument().getLength();
			ResultTextArea.getStyledDocument().insertString(offset, str+"\n", set);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}
	
	public void clearShow() {
		ResultTextArea.setText("");
	}
	
	/**
	 * An empty path returns false without any message; a non-empty path is echoed to the log and
	 * returns true.
	 */
	public boolean pathOk() {   // 判断选择的文件路径是否有效
		boolean flg = false;
		String path = getfilepath();
		if(!path.isEmpty()) {
			showresult("选择文件为："+path, Color.BLACK);
			flg = true;
		}
		return flg;
	}
	
	public String getfilepath() {
		String path = nameTextField.getText();
		if(path == null) {
			showresult("选择的路径错误或无效，请重新选择！！", Color.RED);
		}; 
		return path;
	}

	/**
	 * Start and end events from queued operations are ignored.
	 */
	@Override
	public void startOperation(String arg0) {
	}

	@Override
	public void endOperation() {
	}
	
	public void setJp(Double x) {
		// For example, 0.337 becomes 33.7 and is floored to 33, and 1.0 gives the bar's maximum of
		// 100.
		jp.setValue((int) Math.floor(x*100));
	}
}
