/*
 * Reads back one attribute at a time in the layout that AttributeDataOutputStream writes: a UTF
 * name, one kind byte, and then a value whose form that byte selects.
 */
package com.calvetor.io;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the attributes that AttributeDataOutputStream writes.
 */
public class AttributeDataInputStream extends DataInputStream
{
  public AttributeDataInputStream(InputStream in)
  {
    super(in);
  }

  public AttributeData readAttribute() throws IOException
  {
    AttributeData ad = new AttributeData();
    String attributeName = readUTF();
    // The kind must be read before the value, because it decides whether an int, nothing, or a
    // second UTF string follows; an unknown kind throws IOException.
    int kind = readByte();

    if( kind == AttributeDataOutputStream.INTEGER )
      ad.setAttribute(attributeName,readInt());
    else if( kind == AttributeDataOutputStream.NULL )
      ad.setAttribute(attributeName,(String)null);
    else if( kind == AttributeDataOutputStream.STRING )
      ad.setAttribute(attributeName,readUTF());
    else
      throw new IOException("Unknown attribute kind " + kind);

    return ad;
  }
}
