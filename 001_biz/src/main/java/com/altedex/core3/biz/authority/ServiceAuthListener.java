/*
 * Rebuilds a tree of service authorization rows from Service-annotated classes in the configured
 * packages: one root per category, one node per element of Service.name, and one leaf per
 * Operation-annotated method. Each level's id appends a two-digit sequence number to its parent's
 * id, so the first category is "01", its first name node is "0101" and that node's first operation
 * is "010101". usedCodes maps each dotted code to its id, and usedCodeNumber holds the last number
 * issued under each code. Both span the whole scan, so classes sharing a prefix reuse existing
 * nodes, and refresh clears them along with the rows before scanning.
 */
package com.altedex.core3.biz.authority;

import com.altedex.core3.container.annotation.Inject;
import com.altedex.core3.container.annotation.Operation;
import com.altedex.core3.container.annotation.Service;
import com.altedex.core3.container.support.AnnotationScanningProvider;
import com.altedex.core3.container.type.AnnotationMetadata;
import com.altedex.core3.container.type.MethodMetadata;
import com.altedex.core3.container.type.filter.AnnotationTypeFilter;
import com.altedex.core3.context.SdcContextEvent;
import com.altedex.core3.context.SdcContextListener;
import com.altedex.core3.util.Assert;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServiceAuthListener implements SdcContextListener {
	/** Logger available to subclasses */
	protected final Log logger = LogFactory.getLog(getClass());

	// scan for packages
	private AnnotationScanningProvider scanningProvider = new AnnotationScanningProvider();
	private Class<? extends Annotation> service = Service.class;
	private Class<? extends Annotation> operation = Operation.class;

	// Code used
	private Map<String, String> usedCodes = new HashMap<String, String>();
	private Map<String, Integer> usedCodeNumber = new HashMap<String, Integer>();
	private Properties categoryName = new Properties();
	/**
	 * Counter key for category roots in usedCodeNumber.
	 */
	private String CODE_ROOT = "_ROOT_";
	@Inject
	private ServiceAuthDao serviceAuthDao;

	// packages scan
	private String packages = "";

	// reload or no
	private boolean reload = false;

	public ServiceAuthListener() {
		super();
		// The scan returns only classes carrying Service.
		scanningProvider.addIncludeFilter(new AnnotationTypeFilter(service));
		usedCodeNumber.put(CODE_ROOT, 0);
	}

	public void setPackages(String packages) {
		this.packages = packages;
	}

	public void setCategoryName(Properties categoryName) {
		Assert.notNull(categoryName, "categoryName must not be null");
		this.categoryName = categoryName;
	}

	public void setReload(boolean reload) {
		this.reload = reload;
	}

	@Override
	public void contextInitialized(SdcContextEvent event) {
		// With reload false, the default, startup writes nothing.
		if (reload) {
			refresh();
		}
	}

	@Override
	public void contextDestroyed(SdcContextEvent event) {
	}

	/**
	 * refresh service auth
	 */
	public void refresh() {
		serviceAuthDao.deleteServiceAuth();
		// The codes and counters of an earlier refresh are gone with the rows.
		usedCodes.clear();
		usedCodeNumber.clear();
		usedCodeNumber.put(CODE_ROOT, 0);
		scan();
	}

	/**
	 * scan
	 */
	protected void scan() {
		// Splits on any comma or space, so "a.b, c.d" scans two packages and an empty string scans
		// none.
		doScan(StringUtils.split(packages, ", "));
	}

	protected void doScan(String... packages) {
		for (String pack : packages) {
			Set<AnnotationMetadata> classMetas = scanningProvider.findCandidateClass(pack);

			for (AnnotationMetadata clazzMeta : classMetas) {
				// buildNode writes id, code, name, parentId and hasChild into this same attribute
				// map before inserting it as the row.
				Map<String, Object> serviceAttributes = clazzMeta.getAnnotationAttributes(service.getName());

				// Service.category
				String rootParentId = buildRoot((String) serviceAttributes.get("category"));

				// operations
				Set<MethodMetadata> operations = clazzMeta.getAnnotatedMethods(operation.getName());

				// Service.name[0,1,...,n]
				String[] nodeCodeId = buildNode(serviceAttributes, rootParentId, operations.size() > 0);

				// operations as leaf
				for (MethodMetadata operationedMethod : operations) {
					// Each leaf hangs under the deepest name node; nodeCodeId holds that node's
					// dotted code, then its id.
					Map<String, Object> operationAttributes = operationedMethod.getAnnotationAttributes(operation
							.getName());

					// leaf
					buildLeaf(operationAttributes, nodeCodeId[0], nodeCodeId[1]);
				}
			}
		}
	}

	/**
	 * build root node
	 * 
	 * @param cate
	 * @return root node id
	 */
	protected String buildRoot(String cate) {
		// A known category returns its stored id without another row.
		if (!usedCodes.containsKey(cate)) {
			// New roots take the next root number, for example the third new category gets "03".
			String rootId = format(usedCodeNumber.get(CODE_ROOT) + 1);
			Map<String, Object> node = new HashMap<String, Object>(10);
			node.put("id", rootId);
			node.put("code", cate);
			// The display name comes from categoryName by category key, defaulting to the category
			// itself.
			node.put("name", categoryName.getProperty(cate, cate));
			node.put("parentId", "");
			node.put("hasChild", "1");

			this.serviceAuthDao.insertServiceAuth(node);

			usedCodes.put(cate, rootId);
			usedCodeNumber.put(CODE_ROOT, usedCodeNumber.get(CODE_ROOT) + 1);
			// Starts this category's child counter, which buildNode reads for the first name
			// level.
			usedCodeNumber.put(cate, 0);
		}
		return usedCodes.get(cate);
	}

	protected String[] buildNode(Map<String, Object> serviceAttribute, String rootId, boolean hasOperation) {
		String[] names = (String[]) serviceAttribute.get("name");
		String[] descs = (String[]) serviceAttribute.get("desc");
		// desc[i] becomes the display name of level i, so the two arrays must pair up.
		Assert.isTrue(names.length == descs.length, "@Service name() length must equals desc() length");

		String id = rootId;
		String parentId = rootId;

		// The code grows by one name per level: "sys", then "sys.user", then "sys.user.role".
		String code = (String) serviceAttribute.get("category");
		for (int i = 0; i < names.length; i++) {
			int usedNumber = usedCodeNumber.get(code) + 1;
			String lastCode = code;
			code = code + "." + names[i];
			if (!usedCodes.containsKey(code)) {
				id = id + format(usedNumber);
				serviceAttribute.put("id", id);
				serviceAttribute.put("code", code);
				serviceAttribute.put("name", descs[i]);
				serviceAttribute.put("parentId", parentId);
				serviceAttribute.put("hasChild", "1");
				// Only the last level can be a leaf; it has children only when the class has
				// Operation methods.
				if (i == names.length - 1) {
					serviceAttribute.put("hasChild", (hasOperation ? "1" : "0"));
				}

				this.serviceAuthDao.insertServiceAuth(serviceAttribute);

				usedCodeNumber.put(code, 0);
				usedCodes.put(code, id);
				parentId = id;
			} else {
				// An existing code supplies its stored id, so deeper levels attach under it.
				id = usedCodes.get(code);
				parentId = usedCodes.get(code);
			}
			usedCodeNumber.put(lastCode, usedNumber);
		}
		return new String[] { code, usedCodes.get(code) };
	}

	protected void buildLeaf(Map<String, Object> operationAttribute, String parentCode, String parentId) {
		int usedNumber = usedCodeNumber.get(parentCode) + 1;
		String lastCode = parentCode;
		String code = parentCode + "." + operationAttribute.get("value");
		// A repeated operation code aborts the scan with ServiceAuthException, after earlier rows
		// have already been inserted.
		checkCodeUniqueness(code);
		String id = parentId + format(usedNumber);
		operationAttribute.put("id", id);
		operationAttribute.put("code", code);
		operationAttribute.put("name", operationAttribute.get("desc"));
		operationAttribute.put("parentId", parentId);
		operationAttribute.put("hasChild", 0);

		this.serviceAuthDao.insertServiceAuth(operationAttribute);

		usedCodeNumber.put(lastCode, usedNumber);
		usedCodeNumber.put(code, 0);
		usedCodes.put(code, id);
	}

	protected void checkCodeUniqueness(String code) {
		if (usedCodes.containsKey(code)) {
			throw new ServiceAuthException("@Operation value '" + code + "' is already used.");
		}
	}

	protected String format(int i) {
		// Pads to two digits: 7 gives "07" and 12 gives "12", while 100 gives three digits.
		return i < 10 ? "0" + i : String.valueOf(i);
	}
}
