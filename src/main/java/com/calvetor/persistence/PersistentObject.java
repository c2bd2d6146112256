package com.calvetor.persistence;

import com.calvetor.io.AttributeData;
import com.calvetor.io.AttributeDataInputStream;

import java.io.IOException;

/**
 * Base of objects read back from an attribute stream: a count, then that many attributes, each
 * handed to processAttribute. Subclasses write the same layout themselves.
 */
public abstract class PersistentObject
{
  protected void readAttributes(AttributeDataInputStream ads) throws IOException
  {
    int numAttributes = ads.readInt();
    for( int i = 0; i < numAttributes; i++ )
      processAttribute(ads.readAttribute(),ads);
  }

  /**
   * Called once for each attribute read. The stream is passed on so that nested records written
   * right after an attribute can be read from it.
   */
  protected abstract void processAttribute(AttributeData ad,AttributeDataInputStream ads) throws IOException;
}
