/*
 * Writes each attribute as a UTF name, then a kind byte taken from the constants below, then the
 * value: four bytes for an int, nothing for null, and a UTF string otherwise.
 */
package com.calvetor.io;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes attributes as the name, a kind byte and the value, which AttributeDataInputStream reads
 * back.
 */
public class AttributeDataOutputStream extends DataOutputStream
{
  static final int STRING = 0;
  static final int INTEGER = 1;
  static final int NULL = 2;

  public AttributeDataOutputStream(OutputStream out)
  {
    super(out);
  }

  public void writeAttribute(AttributeData ad) throws IOException
  {
    writeUTF(ad.getAttributeName());
    Object value = ad.getValue();

    // Null is caught only after the Integer test, because instanceof is false for null; any other
    // value is cast to String.
    if( value instanceof Integer )
    {
      writeByte(INTEGER);
      writeInt(((Integer)value).intValue());
    }
    else if( value == null )
      writeByte(NULL);
    else
    {
      writeByte(STRING);
      writeUTF((String)value);
    }
  }
}
