package com.teamcenter.rac.kernel;

import com.teamcenter.rac.aif.AIFDesktop;
import com.teamcenter.rac.aif.AbstractAIFOperation;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the host: the session and its in-memory store, filled from the site file
 * (system property "site", default stubs/site.properties). Operations run one after another on
 * one worker thread.
 */
public class TCSession {
	final Properties site = new Properties();
	final Map<String, TCComponentType> types = new HashMap<String, TCComponentType>();
	final List<TCComponent> objects = new CopyOnWriteArrayList<TCComponent>();
	final AtomicInteger ids = new AtomicInteger();
	private final ExecutorService queue = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "operations");
		t.setDaemon(true);
		return t;
	});
	private final TCComponentUser user;
	private final TCClassificationService classification;

	public TCSession() throws Exception {
		File file = new File(System.getProperty("site", "stubs/site.properties")).getAbsoluteFile();
		try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			site.load(in);
		}
		TCComponentType item = type(new TCComponentItemType(this, "Item", null, "Item"));
		TCComponentType rev = type(new TCComponentItemRevisionType(this, "ItemRevision", null));
		TCComponentType form = type(new TCComponentFormType(this, "Form", null));
		TCComponentType folder = type(new TCComponentFolderType(this, "Folder", null));
		TCComponentType dataset = type(new TCComponentType(this, "Dataset", null, "Dataset", TCComponentDataset::new));
		type(new TCComponentFormType(this, "Item Master", form));
		type(new TCComponentFormType(this, "ItemRevision Master", form));
		type(new TCComponentQueryType(this));
		type(new TCComponentBOMWindowType(this));
		type(new TCComponentBOMViewRevisionType(this));
		type(new TCComponentType(this, "BOMLine", null, "BOMLine", null));
		type(new TCComponentType(this, "PSViewType", null, "PSViewType", TCComponentViewType::new));
		type(new TCComponentType(this, "UnitOfMeasure", null, "UnitOfMeasure", TCComponentUnitOfMeasure::new));
		type(new TCComponentType(this, "User", null, "User", TCComponentUser::new));
		for (String[] e : entries("itemtype.")) {
			type(new TCComponentItemType(this, e[0], item, e[1]));
			type(new TCComponentItemRevisionType(this, e[0] + "Revision", rev));
			type(new TCComponentFormType(this, e[0] + "Master", form));
			type(new TCComponentFormType(this, e[0] + "RevisionMaster", form));
		}
		for (String name : site("foldertypes").split(",")) {
			if (!types.containsKey(name)) {
				type(new TCComponentFolderType(this, name, folder));
			}
		}
		for (String symbol : site("lov.Unit of Measures").split(",")) {
			named("UnitOfMeasure", symbol);
		}
		for (String name : site("viewtypes").split(",")) {
			named("PSViewType", name);
		}
		for (String[] e : entries("query.")) {
			String[] f = e[1].split("\\|");
			TCComponent query = named("ImanQuery", e[0]);
			query.props.put("query_type", f[0]);
			for (String entry : f[1].split(",")) {
				String[] kv = entry.split("=", 2);
				query.props.put("entry." + kv[0], kv[1]);
			}
		}
		user = (TCComponentUser) named("User", site("user"));
		user.home = (TCComponentFolder) named("Folder", "Home");
		user.newstuff = (TCComponentFolder) named("Folder", "Newstuff");
		user.home.add("contents", user.newstuff);
		for (String[] e : entries("object.")) {
			String[] f = e[1].split("\\|");
			TCComponentItemType itemType = (TCComponentItemType) getTypeComponent(f[0]);
			TCComponentItem it = itemType.create(f[1], "", f[0], f[2], "", null);
			TCComponent master = it.getLatestItemRevision().getRelatedComponent("IMAN_master_form_rev");
			for (String[] kv : pairs(f, 3)) {
				master.setProperty(kv[0], kv[1]);
			}
			user.home.add("contents", it);
		}
		for (String[] e : entries("dataset.")) {
			String[] f = e[1].split("\\|");
			if (!types.containsKey(f[1])) {
				type(new TCComponentType(this, f[1], dataset, f[1], null));
			}
			TCComponentDataset ds = (TCComponentDataset) named(f[1], f[0]);
			ds.files.add(new File(file.getParentFile(), f[2]));
			user.home.add("contents", ds);
		}
		classification = new TCClassificationService(this);
		for (String[] e : entries("ico.")) {
			String[] f = e[1].split("\\|");
			List<String[]> values = pairs(f, 2);
			for (TCComponent c : getTypeComponent("Item").extent()) {
				if (f[1].equals(c.props.get("item_id"))) {
					classification.classify(f[0], ((TCComponentItem) c).getLatestItemRevision(), values);
				}
			}
		}
	}

	private TCComponentType type(TCComponentType t) {
		types.put(t.type, t);
		return t;
	}

	private TCComponent named(String type, String name) {
		TCComponent c = types.get(type).newComponent();
		c.props.put("object_name", name);
		return c;
	}

	/** The site's entries under a prefix, as {rest of the key, value}, in key order. */
	List<String[]> entries(String prefix) {
		List<String[]> found = new ArrayList<String[]>();
		for (String key : site.stringPropertyNames()) {
			if (key.startsWith(prefix)) {
				found.add(new String[] { key.substring(prefix.length()), site.getProperty(key) });
			}
		}
		Collections.sort(found, Comparator.comparing((String[] e) -> e[0].length()).thenComparing(e -> e[0]));
		return found;
	}

	/** The "name=value,..." field at index i, split; an absent field gives none. */
	static List<String[]> pairs(String[] fields, int i) {
		List<String[]> found = new ArrayList<String[]>();
		if (fields.length > i && !fields[i].isEmpty()) {
			for (String pair : fields[i].split(",")) {
				found.add(pair.split("=", 2));
			}
		}
		return found;
	}

	/** A value of the site file, "" when absent. */
	public String site(String key) {
		return site.getProperty(key, "");
	}

	/** The object of the store with this uid, or null. */
	public TCComponent getComponent(String uid) {
		for (TCComponent c : objects) {
			if (c.uid.equals(uid)) {
				return c;
			}
		}
		return null;
	}

	public TCComponentUser getUser() {
		return user;
	}

	public TCComponentType getTypeComponent(String name) throws TCException {
		TCComponentType t = types.get(name);
		if (t == null) {
			throw new TCException("unknown type " + name);
		}
		return t;
	}

	public TCTypeService getTypeService() {
		return new TCTypeService(this);
	}

	public TCClassificationService getClassificationService() {
		return classification;
	}

	/** Runs the operation after those queued before it, then has the desktop show the store anew. */
	public void queueOperation(AbstractAIFOperation op) {
		queue.execute(() -> {
			op.run();
			AIFDesktop desktop = AIFDesktop.getActiveDesktop();
			if (desktop != null) {
				desktop.refresh();
			}
		});
	}
}
