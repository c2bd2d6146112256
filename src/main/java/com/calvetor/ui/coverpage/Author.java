/*
 * A persistent record of a person's salutation, names, title, district, building, address, city
 * and state, each a string that defaults to empty. Saving writes a count and then one named
 * attribute for each non-empty field. Loading through the stream constructor hands each attribute
 * read to processAttribute, which matches it by the same names. The print method draws the name,
 * district, building and a city/state line centred, and getPrintableLineCount counts the same
 * lines with WrappedString, so the two methods must keep the same line selection. Title and
 * address are saved but neither drawn nor counted.
 */
package com.calvetor.ui.coverpage;

import com.calvetor.io.AttributeData;
import com.calvetor.io.AttributeDataInputStream;
import com.calvetor.io.AttributeDataOutputStream;
import com.calvetor.persistence.PersistentObject;
import com.calvetor.ui.PrintUtilities;
import com.calvetor.ui.WrappedString;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.IOException;

public class Author extends PersistentObject
{
  /**
   * The setters do not check for null, and writeAttributes calls length() on every field, so
   * callers must pass strings.
   */
  private String salutation = "";
  private String firstName = "";
  private String lastName = "";
  private String title = "";
  private String district = "";
  private String building = "";
  private String address = "";
  private String city = "";
  private String state = "";

  public Author()
  {
  }

  public Author(AttributeDataInputStream ads) throws IOException
  {
    // Calling this() first means fields absent from the stream keep their empty defaults.
    this();
    readAttributes(ads);
  }

  public void setSalutation(String salutation)
  {
    this.salutation = salutation;
  }

  public void setFirstName(String firstName)
  {
    this.firstName = firstName;
  }

  public void setLastName(String lastName)
  {
    this.lastName = lastName;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public void setDistrict(String district)
  {
    this.district = district;
  }

  public void setBuilding(String building)
  {
    this.building = building;
  }

  public void setAddress(String address)
  {
    this.address = address;
  }

  public void setCity(String city)
  {
    this.city = city;
  }

  public void setState(String state)
  {
    this.state = state;
  }

  public String getSalutation()
  {
    return salutation;
  }

  public String getFirstName()
  {
    return firstName;
  }

  public String getLastName()
  {
    return lastName;
  }

  public String getTitle()
  {
    return title;
  }

  public String getDistrict()
  {
    return district;
  }

  public String getBuilding()
  {
    return building;
  }

  public String getAddress()
  {
    return address;
  }

  public String getCity()
  {
    return city;
  }

  public String getState()
  {
    return state;
  }

  /**
   * Dumps every field to standard output, one per line.
   */
  public void print()
  {
    System.out.println("Salutation: " + salutation);
    System.out.println("First Name: " + firstName);
    System.out.println("Last Name: " + lastName);
    System.out.println("Title: " + title);
    System.out.println("District: " + district);
    System.out.println("Building: " + building);
    System.out.println("Address: " + address);
    System.out.println("City: " + city);
    System.out.println("State: " + state);
  }

  /**
   * Always joins with spaces, so an empty salutation gives a leading space.
   */
  public String toString()
  {
    return salutation + " " + firstName + " " + lastName;
  }

  //=============================================
  //  PersistentObject Save/Load methods
  public void save(AttributeDataOutputStream ados) throws IOException
  {
    writeAttributes(ados);
  }

  protected void writeAttributes(AttributeDataOutputStream ados) throws IOException
  {
    // The count written first must equal the attributes that follow, so it uses the same non-empty
    // tests as the writes below.
    int numAttributes = 0;

    if( salutation.length() > 0 ) numAttributes++;
    if( firstName.length() > 0 ) numAttributes++;
    if( lastName.length() > 0 ) numAttributes++;
    if( title.length() > 0 ) numAttributes++;
    if( district.length() > 0 ) numAttributes++;
    if( building.length() > 0 ) numAttributes++;
    if( address.length() > 0 ) numAttributes++;
    if( city.length() > 0 ) numAttributes++;
    if( state.length() > 0 ) numAttributes++;

    ados.writeInt(numAttributes);
    // A single AttributeData is reused, and writeAttribute overwrites its name and value before
    // each write.
    AttributeData ad = new AttributeData();

    if( salutation.length() > 0 )
      writeAttribute("SALUTATION",salutation,ad,ados);

    if( firstName.length() > 0 )
      writeAttribute("FIRST_NAME",firstName,ad,ados);

    if( lastName.length() > 0 )
      writeAttribute("LAST_NAME",lastName,ad,ados);

    if( title.length() > 0 )
      writeAttribute("TITLE",title,ad,ados);

    if( district.length() > 0 )
      writeAttribute("DISTRICT",district,ad,ados);

    if( building.length() > 0 )
      writeAttribute("BUILDING",building,ad,ados);

    if( address.length() > 0 )
      writeAttribute("ADDRESS",address,ad,ados);

    if( city.length() > 0 )
      writeAttribute("CITY",city,ad,ados);

    if( state.length() > 0 )
      writeAttribute("STATE",state,ad,ados);
  }

  private void writeAttribute(String attName, String attString, AttributeData ad,AttributeDataOutputStream ados) throws IOException
  {
    ad.setAttribute(attName,attString);
    ados.writeAttribute(ad);
  }

  /**
   * Names that match none of the fields are ignored, and a repeated name overwrites the earlier
   * value.
   */
  protected void processAttribute(AttributeData ad,AttributeDataInputStream ads)
  {
    String attName = ad.getAttributeName();

    if( attName.equals("SALUTATION") )
      salutation = ad.getStringValue();

    else if( attName.equals("FIRST_NAME") )
      firstName = ad.getStringValue();

    else if( attName.equals("LAST_NAME") )
      lastName = ad.getStringValue();

    else if( attName.equals("TITLE") )
      title = ad.getStringValue();

    else if( attName.equals("DISTRICT") )
      district = ad.getStringValue();

    else if( attName.equals("BUILDING") )
      building = ad.getStringValue();

    else if( attName.equals("ADDRESS") )
      address = ad.getStringValue();

    else if( attName.equals("CITY") )
      city = ad.getStringValue();

    else if( attName.equals("STATE") )
      state = ad.getStringValue();
  }


  /**
   * Draws each line centred within width w starting at y. It takes the y that drawText returns for
   * the next line and returns the y below the last line drawn.
   */
  public int print(Graphics g,int x,int y,int w)
  {
    String str = salutation + " " + firstName + " " + lastName;
    y = PrintUtilities.drawText(str,g,x,y,w,-1,PrintUtilities.CENTERED);

    if( district.length() > 0 )
      y = PrintUtilities.drawText(district,g,x,y,w,-1,PrintUtilities.CENTERED);

    if( building.length() > 0 )
      y = PrintUtilities.drawText(building,g,x,y,w,-1,PrintUtilities.CENTERED);

    // A city and state give "city, state", either one alone is used as is, and when both are empty
    // the line is skipped.
    String str1 = city;
    if( city.length() > 0 && state.length() > 0 )
      str1 = str1.concat(", ");
    if( state.length() > 0 )
      str1 = str1.concat(state);
    if( str1.length() > 0 )
      y = PrintUtilities.drawText(str1,g,x,y,w,-1,PrintUtilities.CENTERED);

    return y;
  }

  /**
   * Mirrors the line selection of print(Graphics,...), wrapping each piece at width w from zero.
   * The name line is always counted, so the result is at least 1.
   */
  public int getPrintableLineCount(int w,FontMetrics fm)
  {
    WrappedString ws = new WrappedString();
    int n = 0;

    String str = salutation + " " + firstName + " " + lastName;
    ws.setString(str,0,w,fm);
    n += ws.getNumLines();

    if( district.length() > 0 )
    {
      ws.setString(district,0,w,fm);
      n += ws.getNumLines();
    }

    if( building.length() > 0 )
    {
      ws.setString(building,0,w,fm);
      n += ws.getNumLines();
    }

    String str1 = city;
    if( city.length() > 0 && state.length() > 0 )
      str1 = str1.concat(", ");
    if( state.length() > 0 )
      str1 = str1.concat(state);

    if( str1.length() > 0 )
    {
      ws.setString(str1,0,w,fm);
      n += ws.getNumLines();
    }

    return n;
  }
}
