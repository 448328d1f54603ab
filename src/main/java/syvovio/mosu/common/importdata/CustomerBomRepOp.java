/*
 * Background operation that opens the file at the dialog's path as an XLSX workbook through Apache
 * POI, closes the stream, then reports progress and a message back to the dialog.
 */
package syvovio.mosu.common.importdata;

import com.teamcenter.rac.aif.AbstractAIFOperation;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class CustomerBomRepOp extends AbstractAIFOperation {

	private CustomerBomRepDialog dlg;

	public CustomerBomRepOp(CustomerBomRepDialog customerBomRepDialog) {
		this.dlg=customerBomRepDialog;
	}

	@Override
	public void executeOperation() throws Exception {
			String file_path = dlg.getfilepath();
			File file = new File(file_path);
			FileInputStream in = null;
			try {
				if (file != null) {
					in = new FileInputStream(file);
					XSSFWorkbook workbook = new XSSFWorkbook(in);
				}
			} catch (Exception e) {
				e.printStackTrace();
				dlg.showresult("无法读取EXCEL文件，请检测文件是否正确", Color.RED);
			} finally {
				if (in != null)
					in.close();
			}
			// Reached after a read failure too, so the red error is followed by the completion
			// message at full progress.
			dlg.setJp(1.0);
			dlg.showresult("导入完成！！！", Color.BLACK);
		}

}
