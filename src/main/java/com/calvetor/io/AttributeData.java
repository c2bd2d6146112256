package com.calvetor.io;

/**
 * One named value, a string or an int. The same object may be set and written again for each
 * attribute.
 */
public class AttributeData
{
  private String attributeName;
  private Object value;

  public void setAttribute(String attributeName, String value)
  {
    this.attributeName = attributeName;
    this.value = value;
  }

  public void setAttribute(String attributeName, int value)
  {
    this.attributeName = attributeName;
    this.value = Integer.valueOf(value);
  }

  public String getAttributeName()
  {
    return attributeName;
  }

  /**
   * Returns null for a null string and the decimal text of an int.
   */
  public String getStringValue()
  {
    if( value == null )
      return null;
    return value.toString();
  }

  /**
   * A string value is parsed, so a non-numeric string throws NumberFormatException.
   */
  public int getIntegerValue()
  {
    if( value instanceof Integer )
      return ((Integer)value).intValue();
    return Integer.parseInt((String)value);
  }

  Object getValue()
  {
    return value;
  }
}
