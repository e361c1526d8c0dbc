/*
 * Holds the description of one device slot (module library file, manufacturer, ATR, slot, serial
 * number, label, type) as a persistence object. The default constructor sets the tag name and
 * registers every persisted key with its Java type, and the other constructors chain to it so that
 * this setup always happens before any field is assigned. get and set pass the encoded form to the
 * inherited attribute helpers, while load and save hand the runtime class and this instance to the
 * supplied mechanism. copy transfers all ten declared fields from another instance.
 */
package com.cs.device;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

public class DeviceInfo extends PersistenceObject{
  private static final long serialVersionUID = 6910382902385664242L;
  protected long slotId = 0;
  protected String serialNumber = "";
  protected String atr = "";
  protected String name = "";
  protected String libFileName = "";
  protected String manufacturer = "";
  protected String manufacturerAdditionalInfo = "";
  /**
   * Stays "unknown" unless the five-argument constructor or setDeviceType supplies a value.
   */
  protected String deviceType = "unknown";
  /**
   * Defaults to 1 and is registered as an int under the key SO.
   */
  protected int so = 1;
  protected String label = "";

  public DeviceInfo() {
	  super();
	  setTagName("DeviceInfo");
	  // Each persisted field is paired with its upper-cased name and its Java type; keep this
	  // table, the field list and copy in step when adding a field.
	  oVectorOfKeys.put("ATR", String.class);
	  oVectorOfKeys.put("NAME", String.class);
	  oVectorOfKeys.put("LIBFILENAME", String.class);
	  oVectorOfKeys.put("MANUFACTURER", String.class);
	  oVectorOfKeys.put("SO", int.class);
	  oVectorOfKeys.put("SLOTID", long.class);
	  oVectorOfKeys.put("SERIALNUMBER", String.class);
	  oVectorOfKeys.put("MANUFACTURERADDITIONALINFO", String.class);
	  oVectorOfKeys.put("LABEL", String.class);
	  oVectorOfKeys.put("DEVICETYPE", String.class);
  }

  public DeviceInfo(String in_name, String in_libFileName, String in_manufacturer, String in_atr) {
      // Chaining to this() first sets up the tag name and the key table before the fields are
      // filled; deviceType keeps its "unknown" default.
      this();
      name = in_name;
      libFileName = in_libFileName;
      manufacturer = in_manufacturer;
      atr = in_atr;
  }

  public DeviceInfo(String in_name, String in_libFileName, String in_manufacturer, String in_atr, String in_deviceType) {
      // Same as the four-argument constructor, except that the device type is also set.
      this();
      name = in_name;
      libFileName = in_libFileName;
      manufacturer = in_manufacturer;
      atr = in_atr;
      deviceType = in_deviceType;
  }

  public String getDeviceType() {
      return deviceType;
  }

  public void setDeviceType(String deviceType) {
      this.deviceType = deviceType;
  }

  public String getAtr() {
      return atr;
  }

  public void setAtr(String atr) {
      this.atr = atr;
  }

  public String getLibFileName() {
      return libFileName;
  }

  public void setLibFileName(String libFileName) {
      this.libFileName = libFileName;
  }

  public String getManufacturer() {
      return manufacturer;
  }

  public void setManufacturer(String manufacturer) {
      this.manufacturer = manufacturer;
  }

  public String getName() {
      return name;
  }

  public void setName(String name) {
      this.name = name;
  }

  public int getSo() {
      return so;
  }

  public void setSo(int so) {
      this.so = so;
  }

  public String getSerialNumber() {
      return serialNumber;
  }

  public void setSerialNumber(String serialNumber) {
      this.serialNumber = serialNumber;
  }

  public long getSlotId() {
      return slotId;
  }

  public void setSlotId(long slotId) {
      this.slotId = slotId;
  }

  public String getManufacturerAdditionalInfo() {
      return manufacturerAdditionalInfo;
  }

  public void setManufacturerAdditionalInfo(String manufacturerAdditionalInfo) {
      this.manufacturerAdditionalInfo = manufacturerAdditionalInfo;
  }

  public String getLabel() {
	    return label;
  }

  public void setLabel(String label) {
	    this.label = label;
  }

  @Override
  public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
	  // The mechanism argument is ignored; only the encoded data reaches the inherited helper.
	  super.getDataFromAttributes(io_oEncoded);
  }

  @Override
  public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
	  super.setDataToAttributes(io_oEncoded);
  }

  @Override
  public void copy(Object in_copy) {
	  // Every field read casts in_copy, so a non-DeviceInfo argument throws ClassCastException and
	  // null throws NullPointerException at this first line, before any field changes; string
	  // values are shared, not duplicated.
	  this.atr = ((DeviceInfo)in_copy).atr;
      this.name = ((DeviceInfo)in_copy).name;
      this.libFileName = ((DeviceInfo)in_copy).libFileName;
      this.manufacturer = ((DeviceInfo)in_copy).manufacturer;
      this.so = ((DeviceInfo)in_copy).so;
      this.slotId = ((DeviceInfo)in_copy).slotId;
      this.serialNumber = ((DeviceInfo)in_copy).serialNumber;
      this.manufacturerAdditionalInfo = ((DeviceInfo)in_copy).manufacturerAdditionalInfo;
      this.label = ((DeviceInfo)in_copy).label;
      this.deviceType = ((DeviceInfo)in_copy).deviceType;
  }

  @Override
  public void load(POMechanism oMech) {
      // Passing getClass() rather than DeviceInfo.class lets a subclass instance be handled under
      // its runtime class.
      oMech.load(getClass(), this);
  }

  @Override
  public void save(POMechanism oMech) {
      oMech.save(getClass(), this);
  }
}
