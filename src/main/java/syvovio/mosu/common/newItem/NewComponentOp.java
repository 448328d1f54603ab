/*
 * Creates a new item of the type chosen in NewComponentDialog and files it, picking one of three
 * creation paths from the item type's name. The constructor copies the type, both master forms,
 * the unit of measure and the selected object from the dialog, and executeOperation dispatches on
 * the type string. The component and product paths build a material description from revision form
 * properties before creation. The component path may also link fixture items found by a query, and
 * the project path reads a spreadsheet dataset to create project folders for the project's product
 * line.
 */
package syvovio.mosu.common.newItem;

import syvovio.mosu.common.ItemUtil;

import com.teamcenter.rac.aif.AbstractAIFOperation;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentDataset;
import com.teamcenter.rac.kernel.TCComponentFolder;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCComponentItemType;
import com.teamcenter.rac.kernel.TCComponentUnitOfMeasure;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.ui.common.RACUIUtil;
import com.teamcenter.rac.util.MessageBox;
import com.teamcenter.rac.util.PlatformHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * @Description 新建零部件
 */
public class NewComponentOp extends AbstractAIFOperation {

    /**
     * Taken from the UI session when the operation is built; used only to reach the current user's
     * home or Newstuff folder as a fallback destination.
     */
    private TCSession session = RACUIUtil.getTCSession();
    private NewComponentDialog dlg;
    private TCComponentItemType item_type;
    private String type;
    private TCComponentForm revf;
    /**
     * Decides where the new item ends up: a BOM line, a folder or, for products, the target of the
     * product relation.
     */
    private TCComponent selectobj;
    private TCComponentUnitOfMeasure uom;
    private TCComponentForm itemf;

    /**
     * The dialog must already have an item type, because its type name is read here and a null
     * type would throw before anything is created.
     */
    public NewComponentOp(NewComponentDialog newComponentDialog) {
        this.dlg = newComponentDialog;
        this.item_type = this.dlg.getItemtype();
        this.type = this.item_type.getType();
        this.revf = this.dlg.getItemrevMasterForm();
        this.itemf = this.dlg.getitemMasterForm();
        this.selectobj = this.dlg.getSelectObj();
        this.uom = this.dlg.getUomValue();
    }

    @Override
    public void executeOperation() throws Exception {
        // A type name matching none of the five listed names creates nothing and shows no message.
        if (this.type.equals("M5_Component") || this.type.equals("M5_VirtualPPart")) {
            this.DoCreateComponent();
        } else if (this.type.equals("M5_VirtualPro") || this.type.equals("M5_Product")) {
            this.DoCreateProduct();
        } else if (this.type.equals("M5_Project")) {
            this.DoCreateProject();
        }
    }

    /**
     * Takes the project name and product line from the item master form, creates the item, builds
     * its folder structure, and files it in the selected folder or the user's home folder.
     */
    private void DoCreateProject() {
        try {
            String name = this.itemf.getProperty("m5_Project_Name");
            String pro_line = this.itemf.getProperty("m5_Product_Line");
            TCComponentItem Item = ItemUtil.CreateItem(this.type, name, this.itemf, this.revf, this.uom);
            if (Item != null) {
                // addDatasetToProject catches its own exceptions, so the project is still filed
                // even when building the folder structure fails.
                this.addDatasetToProject(Item, pro_line);
                if (this.selectobj != null && this.selectobj instanceof TCComponentFolder) {
                    ((TCComponentFolder)this.selectobj).add("contents", Item);
                } else {
                    this.session.getUser().getHomeFolder().add("contents", Item);
                }
            }
        }
        catch (TCException e) {
            e.printStackTrace();
            MessageBox.post(e);
        }
    }

    private void DoCreateProduct() {
        String mod_des = null;
        try {
            String name = this.revf.getProperty("m5_Material_Name");
            String ma_code = this.revf.getProperty("m5_Material_Code");
            String sp_mod = this.revf.getProperty("m5_Specification_Model");
            // The description is code, name and specification joined without separators: code A01,
            // name Bolt and spec M6 give A01BoltM6.
            mod_des = ma_code + name + sp_mod;
            // Written to the revision form before CreateItem so the stored description matches the
            // item name passed in.
            this.revf.setProperty("m5_Material_Description", mod_des);
            TCComponentItem Item = ItemUtil.CreateItem(this.type, mod_des, this.itemf, this.revf, this.uom);
            if (Item != null) {
                // Products are only related to the selected object here and are not added to any
                // folder.
                this.selectobj.add("M5_Product_Rel", Item);
            }
        }
        catch (TCException e) {
            e.printStackTrace();
            MessageBox.post(e);
        }
    }

    private void DoCreateComponent() {
        String mod_des = null;
        try {
            boolean is_rohs = this.revf.getLogicalProperty("m5_ROHS");
            String name = this.revf.getProperty("m5_Material_Name");
            String ma_code = this.revf.getProperty("m5_Material_Code");
            String sp_mod = this.revf.getProperty("m5_Specification_Model");
            // With the ROHS flag set, the same inputs give R-A01BoltM6.
            if (is_rohs) {
                mod_des = "R-" + ma_code + name + sp_mod;
            } else {
                mod_des = ma_code + name + sp_mod;
            }
            this.revf.setProperty("m5_Material_Description", mod_des);
            TCComponentItem Item = ItemUtil.CreateItem(this.type, mod_des, this.itemf, this.revf, this.uom);
            if (Item != null) {
                // The specification model doubles as the drawing number for the fixture lookup;
                // virtual parts and components with an empty specification skip it.
                if (!sp_mod.isEmpty() && this.type.equals("M5_Component")) {
                    this.RelateFixtureObj(Item, sp_mod);
                }
                // Placement order is BOM line first, then folder, then the user's Newstuff folder
                // when nothing usable is selected.
                if (this.selectobj instanceof TCComponentBOMLine) {
                    TCComponentBOMLine line = (TCComponentBOMLine)this.selectobj;
                    // The new item is added under the selected line as its latest revision.
                    line.add(Item, Item.getLatestItemRevision(), null, false, null);
                } else if (this.selectobj != null && this.selectobj instanceof TCComponentFolder) {
                    ((TCComponentFolder)this.selectobj).add("contents", Item);
                } else {
                    this.session.getUser().getNewStuffFolder().add("contents", Item);
                }
            }
        }
        catch (TCException e) {
            e.printStackTrace();
            MessageBox.post(e);
        }
    }

    /**
     * Runs one query with a single entry whose value is the drawing number. Each item hit, and the
     * owning item of each revision hit, is attached to the new item's latest revision as an
     * IMAN_reference; other hit types are ignored. A failure only shows a notice, because the
     * material already exists at this point.
     */
    private void RelateFixtureObj(TCComponentItem Item, String Draw_num) {
        TCComponent[] datas = null;
        try {
            datas = ItemUtil.ms_query("\u5de5\u88c5__\u96f6\u4ef6\u56fe\u53f7", new String[]{"\u96f6\u4ef6\u56fe\u53f7"}, new String[]{Draw_num});
            if (datas != null) {
                for (TCComponent data : datas) {
                    if (data instanceof TCComponentItem) {
                        Item.getLatestItemRevision().add("IMAN_reference", data);
                        continue;
                    }
                    if (!(data instanceof TCComponentItemRevision)) continue;
                    Item.getLatestItemRevision().add("IMAN_reference", ((TCComponentItemRevision)data).getItem());
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            MessageBox.post(PlatformHelper.getCurrentShell(), "\u521b\u5efa\u7269\u6599\u6210\u529f\u4f46\u5173\u8054\u5de5\u88c5\u51fa\u9519\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\u68c0\u6d4b", "\u63d0\u793a", 1);
        }
    }

    private void addDatasetToProject(TCComponentItem Item, String pro_line) {
        TCComponent[] datas = null;
        try {
            // The query filters on name and type, and the loop below re-checks for an exact
            // object_name match and keeps only the first one.
            datas = ItemUtil.ms_query("\u5e38\u89c4...", new String[]{"\u540d\u79f0", "\u7c7b\u578b"}, new String[]{"MS\u9879\u76ee\u6587\u6863\u7ed3\u6784\u7ba1\u7406\u6587\u4ef6.xlsx", "MS ExcelX"});
            TCComponent Excel_data = null;
            for (TCComponent r : datas) {
                String name = r.getProperty("object_name");
                if (!"MS\u9879\u76ee\u6587\u6863\u7ed3\u6784\u7ba1\u7406\u6587\u4ef6.xlsx".equals(name)) continue;
                Excel_data = r;
                break;
            }
            // No exact match, or a match that is not a dataset, shows a notice and creates no
            // folders.
            if (Excel_data != null && Excel_data instanceof TCComponentDataset) {
                // Only the first file attached to the dataset is read, and only its first sheet.
                File[] fs = ((TCComponentDataset)Excel_data).getFiles("");
                if (fs.length > 0) {
                    FileInputStream in = null;
                    try {
                        File f = fs[0];
                        in = new FileInputStream(f);
                        XSSFWorkbook wb = new XSSFWorkbook(in);
                        XSSFSheet sheet = wb.getSheetAt(0);
                        // getLastRowNum is a zero-based index, so the loop runs to it inclusively.
                        // Every row whose first cell equals the product line adds folders, not
                        // just the first such row.
                        int row_num = sheet.getLastRowNum();
                        System.out.print(row_num);
                        // column 0 holds the product line, the following columns the folder names
                        for (int i = 0; i <= row_num; ++i) {
                            XSSFRow row = sheet.getRow(i);
                            String type = this.getCell(row, 0);
                            if (!type.equals(pro_line)) continue;
                            this.addFolderToProject(row, Item);
                        }
                    }
                    catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    finally {
                        // The stream is closed even when parsing fails. An error while closing
                        // goes to the outer catch and its notice.
                        if (in != null) {
                            in.close();
                        }
                    }
                }
            } else {
                MessageBox.post(PlatformHelper.getCurrentShell(), "\u521b\u5efa\u6587\u6321\u7ed3\u6784\u5931\u8d25\uff0c\u65e0\u6cd5\u8bfb\u53d6\u6587\u6863\u7ed3\u6784", "\u63d0\u793a", 1);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            MessageBox.post(PlatformHelper.getCurrentShell(), "\u521b\u5efa\u9879\u76ee\u6210\u529f\u4f46\u6dfb\u52a0\u6587\u4ef6\u7ed3\u6784\u51fa\u9519\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\u68c0\u6d4b", "\u63d0\u793a", 1);
        }
    }

    /**
     * getLastCellNum is one past the last cell index, hence the strict bound. Each non-empty name
     * creates a new M5_MSFolder related to the item itself, not its revision. For a row of LineA,
     * Design, an empty cell and Test, two folders are made: Design and Test.
     */
    private void addFolderToProject(XSSFRow row, TCComponentItem Item) throws TCException {
        for (int i = 1; i < row.getLastCellNum(); ++i) {
            String name = this.getCell(row, i);
            if (name.isEmpty()) continue;
            TCComponentFolder folder = ItemUtil.CreateCusFolder(name, "M5_MSFolder");
            Item.add("M5_Project_Document_Rel", folder);
        }
    }

    private String getCell(XSSFRow row, int idx) {
        // 缺失的行或单元格按空值处理
        if (row == null || row.getCell(idx) == null) {
            return "";
        }
        // Forces the cell to string type so getStringCellValue also works on numeric cells.
        row.getCell(idx).setCellType(Cell.CELL_TYPE_STRING);
        // The type change is made on the in-memory workbook cell, so a numeric cell holding 15 is
        // read back as "15".
        return row.getCell(idx).getStringCellValue();
    }
}
