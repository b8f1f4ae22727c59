/*
 * Carries the common parameters of a voucher query (paging, unit, region, tenant, account book,
 * subject, action, user, fiscal year and period) and supplies static checks and helpers around
 * them. Instances come from the reflective factories through the no-arg constructor, from
 * create(Class, Map) which fills properties from a map, or from deepClone via BeanUtils. map()
 * goes the other way, turning readable properties into a map with blank values dropped.
 * createWithId and setEntityId find the @Id field of the runtime class by walking up its
 * superclasses, cache it in a static map keyed by class, and fill it with a generated id.
 * generateLockName builds a dash-joined key from unit, book, year and region, and the date helpers
 * hand parsing and current-time text to GalQO.
 */
package com.soldanix.gal.qo;

import com.soldanix.gal.entity.GalVouEntity;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import javax.persistence.Id;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.springframework.util.ObjectUtils;

/**
 * 凭证查询对象
 */
public class GalVouQO implements Serializable {

	private static final long serialVersionUID = -1734187585968895021L;

	private static transient Map<Class, Field> ID_FIELDS = new ConcurrentHashMap<>();


	/**
	 * 最大页容量
	 */
	public static final int MAX_PAGE_SIZE = 1000;

	public static final int DETFAULT_PAGE_SIZE = 10;

	/**
	 * 当前页码
	 */
	protected Integer pageIndex;

	/**
	 * 页容量
	 */
	protected Integer pageSize;

	/**
	 * 单位编号
	 */
	protected String agyCode;

	/**
	 * 行政区划编号
	 */
	protected String mofDivCode;

	/**
	 * 租户ID
	 */
	protected String tenantId;

	/**
	 * 账套编号
	 */
	protected String acbCode;

	/**
	 * 会科编号
	 */
	protected String acsCode;

	/**
	 * 当前动作
	 */
	protected String action;

	/**
	 * 用户ID
	 */
	protected String userCode;

	/**
	 * 用户名称
	 */
	protected String userName;

	/**
	 * 启用二维码
	 */
	protected String qrCode;

	/**
	 * 会计年度
	 */
	protected Integer fiscal;

	/**
	 * 会计期间
	 */
	protected Integer perd;

	/**
	 * Needed by create, createWithId and deepClone, which instantiate the runtime class
	 * reflectively through a no-arg constructor.
	 */
	public GalVouQO() {
	}

	/**
	 * Goes through the setters rather than writing fields directly, so a subclass that overrides
	 * them receives these values.
	 */
	public GalVouQO(Integer fiscal, String agyCode, String acbCode) {
		setFiscal(fiscal);
		setAgyCode(agyCode);
		setAcbCode(acbCode);
	}

	/**
	 * Requires a non-null fiscal year and a non-empty unit code, account book code, user code and
	 * user name, where ObjectUtils.isEmpty treats null and the empty string as empty; period,
	 * region and paging are not checked, so perd null still passes.
	 */
	public boolean isValid(){
		if(isInValidFiscal(fiscal)){
			return false;
		}
		if(ObjectUtils.isEmpty(agyCode)){
			return false;
		}
		if(ObjectUtils.isEmpty(acbCode)){
			return false;
		}
		if(ObjectUtils.isEmpty(userCode)){
			return false;
		}
		if(ObjectUtils.isEmpty(userName)){
			return false;
		}
		return true;
	}

	/**
	 * PropertyUtils.describe yields one entry per readable property, including "class" from
	 * getClass, which is removed; entries whose value is null or whose toString StringUtil.isEmpty
	 * judges empty are then dropped through the iterator. Example: fiscal 2024, agyCode "" and
	 * everything else null leaves only fiscal=2024. Any reflection failure is rethrown as
	 * RuntimeException.
	 */
	public Map map(){
		try {
			Map map = PropertyUtils.describe(this);
			map.remove("class");
			Iterator<Map.Entry> itera = map.entrySet().iterator();
			Map.Entry entry = null;
			while (itera.hasNext()){
				entry = itera.next();
				if(Objects.isNull(entry.getValue()) || StringUtil.isEmpty(entry.getValue().toString())){
					itera.remove();
				}
			}
			return map;
		}catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * BeanUtils.cloneBean builds a new instance of the runtime class and copies this object's
	 * properties onto it; the unchecked cast means a T that does not match the runtime class fails
	 * with ClassCastException at the call site.
	 */
	public <T extends GalVouQO> T deepClone() {
		try {
			return (T) BeanUtils.cloneBean(this);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public static  <T extends GalVouQO> T createWithId(Class<T> c) throws RuntimeException {
		try {
			T t = c.newInstance();

			t.setEntityId();
			return t;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Same reflective instantiation without assigning an id, so every field keeps its declared
	 * initial value.
	 */
	public static  <T extends GalVouQO> T create(Class<T> c) throws RuntimeException {
		try {
			T t = c.newInstance();

			return t;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Resolves the id field of the runtime class, cached after the first lookup, and writes
	 * IDGenerator.id() into it; if the field's type cannot take that value, Field.set throws and
	 * the error is rewrapped. Returns this for chaining.
	 */
	public <T extends GalVouQO> T setEntityId() throws RuntimeException {
		try {
			Field idField = initIdField(getClass());
			idField.set(this, IDGenerator.id());
			return (T) this;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	private static Field initIdField(Class c) {
		Field idField =  ID_FIELDS.get(c);
		if(idField==null) {
			synchronized (c) {
				idField = getIdField(c);
				idField.setAccessible(true);
				ID_FIELDS.put(c, idField);
			}
		}
		return idField;
	}

	private static Field getIdField(Class c) {

		if(c == GalVouEntity.class) {
			throw new IllegalArgumentException("id field isn't be anno");
		}

		Optional<Field> idField =  Arrays.stream(c.getDeclaredFields())
				.filter(f -> f.getAnnotation(Id.class) != null).findFirst();

		if(idField.isPresent()) {
			return idField.get();
		}

		return getIdField(c.getSuperclass());
	}

	/**
	 * Works for any bean type, not only query objects: BeanUtils.copyProperties takes the
	 * destination first and the source map second, copying entries onto same-named writable
	 * properties of the new instance.
	 */
	public static <T> T create(Class<T> c, Map map) throws RuntimeException {
		try {
			T t = c.newInstance();
			BeanUtils.copyProperties(t, map);
			return t;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * 年度不合法
	 *
	 * @param fiscal
	 * @return
	 */
	public static boolean isInValidFiscal(final Integer fiscal) {
		// Tests nullness only, because ObjectUtils.isEmpty is true for a null Integer and false
		// for any value, so 0 or a negative year counts as a valid fiscal year.
		if (ObjectUtils.isEmpty(fiscal)) {
			return true;
		}

		return false;
	}

	/**
	 * Exact negation of isInValidFiscal.
	 */
	public static boolean isValidFiscal(final Integer fiscal) {
		if (ObjectUtils.isEmpty(fiscal)) {
			return false;
		}

		return true;
	}

	/**
	 * Each isValil check below rejects only null and the empty string; a string of spaces has
	 * length above zero and passes.
	 */
	public static boolean isValilAgyCode(String agyCode) {
		if (ObjectUtils.isEmpty(agyCode)) {
			return false;
		}

		return true;
	}

	public static boolean isValilAcbCode(String acbCode) {
		if (ObjectUtils.isEmpty(acbCode)) {
			return false;
		}

		return true;
	}

	public static boolean isValilUserCode(String userCode) {
		if (ObjectUtils.isEmpty(userCode)) {
			return false;
		}

		return true;
	}

	public static boolean isValilUserName(String userName) {
		if (ObjectUtils.isEmpty(userName)) {
			return false;
		}

		return true;
	}


	/**
	 * Accepts 0 through 13 inclusive, so 0 and 13 pass while 14 and -1 fail; null is rejected
	 * first, before the comparison would unbox it and throw.
	 */
	public static boolean isValidPerd(Integer perd) {
		if (ObjectUtils.isEmpty(perd)) {
			return false;
		}

		if (perd > 13 || perd < 0) {
			return false;
		}

		return true;
	}


	/**
	 * A string counts as a valid date when the formatter from GalQO.DF_DATE parses it without
	 * ParseException; null and empty are rejected before parsing.
	 */
	public static boolean isValidDate(String dateStr) {
		if (ObjectUtils.isEmpty(dateStr)) {
			return false;
		}

		try {
			GalQO.DF_DATE.get().parse(dateStr);
			return true;

		} catch (ParseException e) {
			return false;
		}

	}

	/**
	 * Accepts 1 through MAX_PAGE_SIZE: 1000 passes, while 1001, 0 and null fail.
	 */
	public static boolean isValidPageSize(Integer pageSize) {
		if (pageSize == null) {
			return false;
		}
		if (pageSize > MAX_PAGE_SIZE || pageSize <= 0) {
			return false;
		}
		return true;
	}

	/**
	 * The text format of both current-time helpers is decided entirely by GalQO.
	 */
	public static String createCurrentTime() {
		return GalQO.createCurrentTime();
	}

	public static String createCurrentDate() {
		return GalQO.createCurrentDate();
	}

	/**
	 * Parses the text twice: isValidDate screens it, returning null for null, empty or unparsable
	 * input, and a second parse produces the Date whose month becomes the period. Example: a date
	 * in March gives 3.
	 */
	public static Integer transPerdFromDate(String dateStr) {
		if (!isValidDate(dateStr)) {
			return null;
		}

		try {
			Date date = GalQO.DF_DATE.get().parse(dateStr);
			return getMonth(date);

		} catch (ParseException e) {
			return null;
		}

	}

	/**
	 * Calendar.MONTH is zero-based, hence the +1; Calendar.getInstance uses the JVM's default time
	 * zone, so a Date near a month boundary can land in a different month than in another zone. A
	 * null date gives null.
	 */
	public static Integer getMonth(Date date) {
		if (date == null) {
			return null;
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.MONTH) + 1;
	}


	/**
	 * Returns this unchanged, cast to the caller's T; the unchecked cast only fails at the call
	 * site when T does not match.
	 */
	public <T extends GalVouQO> T prepare() {
		return (T) this;
	}

	/**
	 * Appends each argument's toString followed by a dash, but a null argument adds the bare text
	 * null with no dash; a null or empty array gives the empty string. Example: ("A01", "B2",
	 * 2024, null) gives A01-B2-2024-null, and (null, "B2") gives nullB2-.
	 */
	protected String assembleLockName(Object... args) {
		String n = "";
		if (args != null) {
			final int size = args.length;
			for (int idx = 0; idx < size; idx++) {
				n = n + (args[idx] == null ? "null" : args[idx].toString() + "-");
			}
		}
		return n;
	}

	/**
	 * Key for one unit, account book, fiscal year and region in that order; changing the order or
	 * the arguments changes every key this produces.
	 */
	protected String preAcbLockName() {
		return assembleLockName(agyCode, acbCode, fiscal, mofDivCode);
	}

	/**
	 * Public entry for the lock key, returning the account-book key; both methods are overridable,
	 * so a subclass can supply a different key.
	 */
	public String generateLockName() {
		return preAcbLockName();
	}

	public Integer getPageIndex() {
		return pageIndex;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public String getAgyCode() {
		return agyCode;
	}

	public String getMofDivCode() {
		return mofDivCode;
	}

	public String getTenantId() {
		return tenantId;
	}

	public String getAcbCode() {
		return acbCode;
	}

	public String getAcsCode() {
		return acsCode;
	}

	public String getAction() {
		return action;
	}

	public String getUserCode() {
		return userCode;
	}

	public String getUserName() {
		return userName;
	}

	public String getQrCode() {
		return qrCode;
	}

	public Integer getFiscal() {
		return fiscal;
	}

	public Integer getPerd() {
		return perd;
	}


	/**
	 * Setters store values as given with no range check, so isValidPageSize and isValidPerd must
	 * be applied separately.
	 */
	public void setPageIndex(final Integer pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(final Integer pageSize) {
		this.pageSize = pageSize;
	}

	public void setAgyCode(final String agyCode) {
		this.agyCode = agyCode;
	}

	public void setMofDivCode(final String mofDivCode) {
		this.mofDivCode = mofDivCode;
	}

	public void setTenantId(final String tenantId) {
		this.tenantId = tenantId;
	}

	public void setAcbCode(final String acbCode) {
		this.acbCode = acbCode;
	}

	public void setAcsCode(final String acsCode) {
		this.acsCode = acsCode;
	}

	public void setAction(final String action) {
		this.action = action;
	}

	public void setUserCode(final String userCode) {
		this.userCode = userCode;
	}

	public void setUserName(final String userName) {
		this.userName = userName;
	}

	public void setQrCode(final String qrCode) {
		this.qrCode = qrCode;
	}

	public void setFiscal(final Integer fiscal) {
		this.fiscal = fiscal;
	}

	public void setPerd(final Integer perd) {
		this.perd = perd;
	}



	/**
	 * Compares all thirteen properties through their getters, so a subclass that overrides a
	 * getter changes what is compared; each labeled block breaks out when both values are null or
	 * equal and returns false otherwise.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof GalVouQO)) {
			return false;
		}
		final GalVouQO other = (GalVouQO) o;
		// Asks the other object rather than this one, so a subclass that narrows canEqual refuses
		// equality whichever side starts the comparison.
		if (!other.canEqual(this)) {
			return false;
		}
		final Object this$pageIndex = this.getPageIndex();
		final Object other$pageIndex = other.getPageIndex();
		pageIndexCheck:
		{
			if (this$pageIndex == null) {
				if (other$pageIndex == null) {
					break pageIndexCheck;
				}
			} else if (this$pageIndex.equals(other$pageIndex)) {
				break pageIndexCheck;
			}
			return false;
		}
		final Object this$pageSize = this.getPageSize();
		final Object other$pageSize = other.getPageSize();
		pageSizeCheck:
		{
			if (this$pageSize == null) {
				if (other$pageSize == null) {
					break pageSizeCheck;
				}
			} else if (this$pageSize.equals(other$pageSize)) {
				break pageSizeCheck;
			}
			return false;
		}
		final Object this$fiscal = this.getFiscal();
		final Object other$fiscal = other.getFiscal();
		fiscalCheck:
		{
			if (this$fiscal == null) {
				if (other$fiscal == null) {
					break fiscalCheck;
				}
			} else if (this$fiscal.equals(other$fiscal)) {
				break fiscalCheck;
			}
			return false;
		}
		final Object this$perd = this.getPerd();
		final Object other$perd = other.getPerd();
		perdCheck:
		{
			if (this$perd == null) {
				if (other$perd == null) {
					break perdCheck;
				}
			} else if (this$perd.equals(other$perd)) {
				break perdCheck;
			}
			return false;
		}

		final Object this$agyCode = this.getAgyCode();
		final Object other$agyCode = other.getAgyCode();
		agyCodeCheck:
		{
			if (this$agyCode == null) {
				if (other$agyCode == null) {
					break agyCodeCheck;
				}
			} else if (this$agyCode.equals(other$agyCode)) {
				break agyCodeCheck;
			}
			return false;
		}
		final Object this$mofDivCode = this.getMofDivCode();
		final Object other$mofDivCode = other.getMofDivCode();
		mofDivCodeCheck:
		{
			if (this$mofDivCode == null) {
				if (other$mofDivCode == null) {
					break mofDivCodeCheck;
				}
			} else if (this$mofDivCode.equals(other$mofDivCode)) {
				break mofDivCodeCheck;
			}
			return false;
		}
		final Object this$tenantId = this.getTenantId();
		final Object other$tenantId = other.getTenantId();
		tenantIdCheck:
		{
			if (this$tenantId == null) {
				if (other$tenantId == null) {
					break tenantIdCheck;
				}
			} else if (this$tenantId.equals(other$tenantId)) {
				break tenantIdCheck;
			}
			return false;
		}
		final Object this$acbCode = this.getAcbCode();
		final Object other$acbCode = other.getAcbCode();
		acbCodeCheck:
		{
			if (this$acbCode == null) {
				if (other$acbCode == null) {
					break acbCodeCheck;
				}
			} else if (this$acbCode.equals(other$acbCode)) {
				break acbCodeCheck;
			}
			return false;
		}
		final Object this$acsCode = this.getAcsCode();
		final Object other$acsCode = other.getAcsCode();
		acsCodeCheck:
		{
			if (this$acsCode == null) {
				if (other$acsCode == null) {
					break acsCodeCheck;
				}
			} else if (this$acsCode.equals(other$acsCode)) {
				break acsCodeCheck;
			}
			return false;
		}
		final Object this$action = this.getAction();
		final Object other$action = other.getAction();
		actionCheck:
		{
			if (this$action == null) {
				if (other$action == null) {
					break actionCheck;
				}
			} else if (this$action.equals(other$action)) {
				break actionCheck;
			}
			return false;
		}
		final Object this$userCode = this.getUserCode();
		final Object other$userCode = other.getUserCode();
		userCodeCheck:
		{
			if (this$userCode == null) {
				if (other$userCode == null) {
					break userCodeCheck;
				}
			} else if (this$userCode.equals(other$userCode)) {
				break userCodeCheck;
			}
			return false;
		}
		final Object this$userName = this.getUserName();
		final Object other$userName = other.getUserName();
		userNameCheck:
		{
			if (this$userName == null) {
				if (other$userName == null) {
					break userNameCheck;
				}
			} else if (this$userName.equals(other$userName)) {
				break userNameCheck;
			}
			return false;
		}
		// The last property decides the result directly instead of breaking out of a block.
		final Object this$qrCode = this.getQrCode();
		final Object other$qrCode = other.getQrCode();
		if (this$qrCode == null) {
			if (other$qrCode == null) {
				return true;
			}
		} else if (this$qrCode.equals(other$qrCode)) {
			return true;
		}
		return false;
	}

	/**
	 * Any GalVouQO, including subclasses that keep this method, may compare equal to this one.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof GalVouQO;
	}

	/**
	 * Folds the same thirteen getter values as equals, so equal objects hash alike: result =
	 * result*59 + the value's hash, with 43 standing for null. Example: pageIndex null makes the
	 * first step 1*59+43 = 102, while pageIndex 2 makes it 59+2 = 61; overflow simply wraps.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $pageIndex = this.getPageIndex();
		result = result * 59 + (($pageIndex == null) ? 43 : $pageIndex.hashCode());
		final Object $pageSize = this.getPageSize();
		result = result * 59 + (($pageSize == null) ? 43 : $pageSize.hashCode());
		final Object $fiscal = this.getFiscal();
		result = result * 59 + (($fiscal == null) ? 43 : $fiscal.hashCode());
		final Object $perd = this.getPerd();
		result = result * 59 + (($perd == null) ? 43 : $perd.hashCode());
		final Object $agyCode = this.getAgyCode();
		result = result * 59 + (($agyCode == null) ? 43 : $agyCode.hashCode());
		final Object $mofDivCode = this.getMofDivCode();
		result = result * 59 + (($mofDivCode == null) ? 43 : $mofDivCode.hashCode());
		final Object $tenantId = this.getTenantId();
		result = result * 59 + (($tenantId == null) ? 43 : $tenantId.hashCode());
		final Object $acbCode = this.getAcbCode();
		result = result * 59 + (($acbCode == null) ? 43 : $acbCode.hashCode());
		final Object $acsCode = this.getAcsCode();
		result = result * 59 + (($acsCode == null) ? 43 : $acsCode.hashCode());
		final Object $action = this.getAction();
		result = result * 59 + (($action == null) ? 43 : $action.hashCode());
		final Object $userCode = this.getUserCode();
		result = result * 59 + (($userCode == null) ? 43 : $userCode.hashCode());
		final Object $userName = this.getUserName();
		result = result * 59 + (($userName == null) ? 43 : $userName.hashCode());
		final Object $qrCode = this.getQrCode();
		result = result * 59 + (($qrCode == null) ? 43 : $qrCode.hashCode());
		return result;
	}

	/**
	 * Lists the same thirteen properties as equals and hashCode, read through the getters.
	 */
	@Override
	public String toString() {
		return "GalVouQO(pageIndex=" + this.getPageIndex() +
				", pageSize=" + this.getPageSize() +
				", agyCode=" + this.getAgyCode()  +
				", mofDivCode=" + this.getMofDivCode()  +
				", tenantId=" + this.getTenantId()  +
				", acbCode=" + this.getAcbCode() +
				", acsCode=" + this.getAcsCode()  +
				", action=" + this.getAction() +
				", userCode=" + this.getUserCode() +
				", userName=" + this.getUserName()  +
				", qrCode=" + this.getQrCode() +
				", fiscal=" + this.getFiscal()  +
				", perd=" + this.getPerd() + ")";
	}
}
