/*
 * Combines a combo box with a formatted text field so that the field holds a record key while the
 * list shows its description, loaded from a query whose first column is the key and second the
 * description. When the field's value changes, the row with that key is selected, and the rows are
 * reloaded once first when a setting read through Fun.GetChk is 1. Picking a row writes its key
 * back into the field. Typed keys build a prefix in ss that is binary-searched over the
 * descriptions, which relies on the query being ordered by upper-case description. The nested
 * model copies every row out of the result set when it is built, so the statement can be closed
 * right after.
 */
package hr.obradex.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.KeyStroke;
import javax.swing.MutableComboBoxModel;
import javax.swing.UIManager;

public class DBSN_Combo extends JComboBox
{  
	/**
	 * Replaced by IniXml's connection on every reload, so the constructor's connection is only
	 * used for the Fun.GetChk lookup.
	 */
	Connection con=null;            // Manteins the database connection
	PreparedStatement stmt =null;
	       	ResultSet rs=null;                 // Manteins the last result set
	DBSN_Combo self;
     /**
      * Query used by reload(): the constructor's query, with an order by upper(...) clause on its
      * second column appended when the query contains no ORDER.
      */
     String pquery="";
    JFormattedTextField fld;
    /**
     * Type-ahead prefix: extended only by a successful search, shortened by Backspace or Delete,
     * cleared by arrow keys or modifier chords.
     */
    String ss="";
    /**
     * Maximum number of description characters shown per row, passed to every new model.
     */
    int cols;
    /**
     * True when Fun.GetChk returns 1; lets selectWithKeyValue reload the rows once before giving
     * up on an unknown key.
     */
    boolean toreload=false;
    boolean bHeader=false;
    String sHeader="";
    
    public DBSN_Combo(Connection ocon,JFormattedTextField  target,String query,int icols) throws BMException
	{
    	this(ocon,target,query,icols,"");
	}
    
    /**
     * A non-empty sheader adds a first row with an empty key and that text as its description.
     */
    public DBSN_Combo(Connection ocon,JFormattedTextField  target,String query,int icols,String sheader) throws BMException
	{
    	if (target == null) throw (new BMException("DBSN_Combo: null target!"));
    	if (query == null) throw (new BMException("DBSN_Combo: null query!"));
    	fld= target;
        self=this;
        cols=icols;
        sHeader=sheader;
        if (sHeader.compareTo("")!=0) bHeader=true;
        // The optional client properties trimto (an Integer) and suffix shape the key before
        // lookup, e.g. value 123456 with trimto 4 and suffix "X" is looked up as "1234X".
        fld.addPropertyChangeListener("value",new PropertyChangeListener() 
        {
          public void propertyChange(PropertyChangeEvent e) {
            Object tf = e.getSource();
                // Commits pending text first so getValue reflects what was typed; on a parse
                // failure the previous value stays.
                try
                {
                  ((JFormattedTextField) tf).commitEdit();
                }
                catch (ParseException e1) {}
            try
            {
                String tv=((JFormattedTextField) tf).getValue().toString();
                Object suf = self.getClientProperty(new String("suffix"));
                Object trimto = self.getClientProperty(new String("trimto"));
                if (trimto!=null)
                  if (tv.length()>((Integer)trimto).intValue())
                    tv=tv.substring(0,((Integer)trimto).intValue());
                     
                if (suf != null && suf.toString().length() > 0)
                  tv =tv+ suf.toString();
                selectWithKeyValue(tv);
            }
            catch (Exception e1) {}
          }
        });
    	try
	    {
    		con = ocon; 
	        // The description expression lies between the first comma and the last FROM, so
	        // "select sif, naziv from t" gets " order by upper( naziv )"; a query without FROM
	        // makes substring throw, and the catch below then leaves the combo box without data or
	        // listeners.
	        int p2beg = query.indexOf(',');
	        p2beg++;
    		int p2end = query.toUpperCase().lastIndexOf("FROM");
	        int ordby = query.toUpperCase().indexOf("ORDER");
	        pquery=query;
    		if (ordby==-1)
       	        pquery+=" order by upper("+query.substring(p2beg,p2end)+")";
            int rel=Fun.GetChk(con,"","DBSN_Combo", 1);
	        toreload=(rel==1);
            reload();
            // Starts with no row selected; the action event this may fire comes before the action
            // listener below is added.
            this.setEditable(false);
	        this.setSelectedIndex(-1);
    		addActionListener(new ActionListener()
	    	{
               public void actionPerformed(ActionEvent e)
		       {
                  // Index -1 is accepted because DBVector.keyAt returns an empty string for it,
                  // and the check below then skips the write.
                  int pp1 = ((JComboBox) e.getSource()).getSelectedIndex();
                  String keyv=((DBComboBoxModel)self.getModel()).getKeyAt(pp1).toString();
                  Object trimto = self.getClientProperty(new String("trimto"));
                  if (trimto!=null)
                    if (keyv.length()>((Integer)trimto).intValue())
                      keyv=keyv.substring(0,((Integer)trimto).intValue());
                  // setText leaves the field's value unchanged, so this does not come back through
                  // the value listener until the field commits the edit.
                  if (fld.isEnabled()&&fld.isEditable()&& pp1 != -1)
                	  fld.setText(keyv);
		       }
		    });
	        addKeyListener(new KeyListener()
	        
	        {
	           public void keyPressed(KeyEvent e)
		       {
	        	   String lc = ""+e.getKeyChar();
	               if (self.isEnabled())
		           {
	                   // Backspace or Delete searches the prefix minus its last character; with an
	                   // empty prefix the key is consumed with error feedback. Arrow keys and
	                   // modifier chords reset the prefix instead.
	                   if (!isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e))
	                   { 
	                       if(e.getKeyCode() == KeyEvent.VK_DELETE||
	                    		   e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
	                       {
	                         if (ss.length() > 0)
	                         {
	                           ss = ss.substring(0, ss.length() - 1);
	                           lc = "";
	                         }
	                         else 
	                         {
	                           e.consume();
	                           UIManager.getLookAndFeel().provideErrorFeedback(self);
	                           return;
	                         }
	                       }
	                   }
	                   else
	                   { 
		               	ss = "";
	                   }
	                   // A failed search leaves ss unchanged and gives error feedback without
	                   // consuming the key.
	                   if (self.selectWithKeyChar(lc))
	                   {
		               	e.consume();
	                   }
	                   else
	                   {
	                	  UIManager.getLookAndFeel().provideErrorFeedback(self);
	                   }
	               }
		       }
		       public void keyTyped(KeyEvent e) {}
               public void keyReleased(KeyEvent e) { }
               
               boolean isTypeAheadKey (KeyEvent e)
               {
                   if (e.isAltDown() || e.isControlDown() || e.isMetaDown())
                   {
                       return false;
                   }
                   return true;
               };
               protected boolean isNavigationKey(int keyCode) 
               {
                   if (keyCode == KeyEvent.VK_UP || 
                       keyCode == KeyEvent.VK_DOWN ||
                       keyCode == KeyStroke.getKeyStroke("KP_UP" ).getKeyCode() ||
                       keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode() ) 
                   {
                        return true;
                   }
                   return false;
              };
	    });
	    }
        catch (Exception ep)
        {
          ep.printStackTrace();
        }
	    return;
	}
    
    /**
     * For example, ss "BE" plus "T" becomes "BET" only if some description starts with BET,
     * ignoring case; an empty combined prefix matches index 0.
     */
    public boolean selectWithKeyChar(String keyChar)
    {
      int index = ((DBComboBoxModel)this.getModel()).lookupItem(ss+keyChar);
      if (index != -1)
      {
        setSelectedIndex(index);
        ss+=keyChar;
        return true;
      }
      return false;
    }
    
    public Object getKeyAt(int index)
    {
    	return ((DBComboBoxModel)this.getModel()).getKeyAt(index);
    }
    /**
     * Returns the shown, cols-truncated description of the selected row, or an empty string when
     * nothing is selected, since elementAt(-1) throws.
     */
    public String getText()
    {
    	try
        {
            return ((DBComboBoxModel)this.getModel()).getElementAt(self.getSelectedIndex()).toString();
      }
    	catch (Exception e)
        {
    		return "";
      }
    }
    
    /**
     * Needs a scroll-insensitive result set because DBVector jumps to the last row to count rows
     * and then rewinds. The new model starts with no selection; on failure the old model stays and
     * the error is printed.
     */
    public void reload()
    {

        try
	    {
            con = IniXml.getConnection();
	        stmt =con.prepareStatement(pquery,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY); 
	    	rs=stmt.executeQuery();
            this.setModel(new DBComboBoxModel(rs,cols,sHeader)); 
            
            rs.close();
		    stmt.close();
        }
        catch (Exception ep)
        {
          ep.printStackTrace();
          System.out.println("DBSN_Combo ["+fld.getToolTipText()+"] reload failed.");
        }
	}
    /**
     * The parameter shadows the field, so pquery stays unchanged and a later reload() returns to
     * the original query. No ordering is appended here, so type-ahead search assumes this query is
     * already sorted by upper-case description.
     */
    public void reload(String pquery)
    {

        try
	    {
            con = IniXml.getConnection();
	        stmt =con.prepareStatement(pquery,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY); 
	    	rs=stmt.executeQuery();
            this.setModel(new DBComboBoxModel(rs,cols,sHeader)); 
            
            rs.close();
		    stmt.close();
        }
        catch (Exception ep)
        {
          ep.printStackTrace();
          System.out.println("DBSN_Combo ["+fld.getToolTipText()+"] reload failed.");
        }
	}

    public boolean selectWithKeyValue(String key)
    {
        return selectWithKeyValue(key,false);
    }

    /**
     * Index -1 clears the selection when no trimmed key matches. If nothing matches and toreload
     * is set, the rows are reloaded and the search repeated with reloaded true, so there is at
     * most one retry.
     */
    public boolean selectWithKeyValue(String key,boolean reloaded)
    {
        int index = ((DBComboBoxModel)this.getModel()).lookupItemByValue(key);
        this.setSelectedIndex(index);
         if (index != -1) return true;
         if (reloaded||(toreload==false))
         { 
        	UIManager.getLookAndFeel().provideErrorFeedback(self);
        	return false;
         }
        this.reload();
       return selectWithKeyValue(key,true);
   }

        @Override
		protected void finalize()
	    {
	    	try
		    {
		    rs.close();
		    }
		    catch (Exception ep){}
		}
	  /**
	   * Model backed by a DBVector. The selection is stored as a separate object, and each
	   * setSelectedItem fires a change over the whole list.
	   */
	  public class DBComboBoxModel extends AbstractListModel  implements MutableComboBoxModel
      {
        private DBVector contents = null;
        private Object selectedObject=null;
        public DBComboBoxModel(ResultSet rs,int icols,String shead)
        {
          contents = new DBVector(rs,icols,shead);  
        }
        // implements javax.swing.MutableComboBoxModel
        @Override
		public void addElement(Object anObj)
        {
        	
        }
        public void addItems(Vector items)
        {
          System.out.println("DBComboBoxModel:addItems "+items.toString());
        }
        public boolean contains(Object anObj)
        {
    	  return contents.contains(anObj);
        }
        private Vector contents()
        {
        	return this.contents;
        }
        public void fireContentsChanged()
        { 
        	fireContentsChanged(this,0,contents.size());
        }

        public Object getElementAt(int position)
        {
        	return contents().elementAt(position);
        }
        public Object getKeyAt(int position)
        {
            return ((DBVector)contents()).keyAt(position);
          }

        public Object getSelectedItem()
        {
        	return this.selectedObject();
        }

        public int getSize()
        {
        	return contents().size();
        }

        @Override
		public void insertElementAt(Object anObj,int position)
        {
        }

        @Override
		public void removeElement(Object anObj)
        {
        }

        @Override
		public void removeElementAt(int position)
        {

        }

        public void removellAllItems()
        {
        }

        public void replaceElements(Vector newContents)
        {
           System.out.println("DBComboBoxModel:newContents "+newContents.toString());
        }

        @Override
		public void setSelectedItem(Object anObj)
        {
        	this.setSelectedObject(anObj);
        	fireContentsChanged(this,0,contents.size());
        }
		private Object selectedObject()
		{
			return selectedObject;
		}
		private void setSelectedObject(Object anObj)
		{
			this.selectedObject=anObj;
		}
        /**
         * Binary search for the first description that starts with pattern, both upper-cased. Each
         * candidate is padded with 80 spaces so substring(0, plen) works on short entries. A match
         * moves ieof onto it to keep looking left. Example with ALFA, BETA, BETON and "bet": mid 1
         * matches so ieof=1; mid 0 gives ALF, which is lower, so ibof=1; mid 1 with ibof==ieof
         * returns 1.
         */
        public int lookupItem(String pattern) {
            int plen=pattern.length();

            if(plen==0) return 0;
            String upattern=pattern.toUpperCase();
            int ibof=0;
            int ieof=contents.size()-1;
            while (ibof<=ieof)
            {  
            	int icom =(ibof + ieof) / 2;
            	String sp=getElementAt(icom).toString()+"                                                                                ";
            	int ivm=sp.toUpperCase().substring(0, plen).compareTo(upattern);
                if(ivm < 0)
                  ibof = icom+1;
                else if(ivm > 0)
                       ieof = icom-1;
                     else
                       if(ibof == ieof)
                          return icom;
                          else
                            ieof = icom;
            }
            return -1;
          }
        
        /**
         * Linear scan comparing trimmed keys exactly and case-sensitively; the first match wins,
         * so duplicate keys resolve to the lowest index. An empty pattern returns 0.
         */
        public int lookupItemByValue(String pattern) 
        {
            int plen=pattern.length();

            if(plen==0) return 0;
            String tpattern=pattern.trim();
            
            for (int i=0;i<contents.size();i++)
            {
            	String sp=getKeyAt(i).toString().trim();
            	int ivm=sp.compareTo(tpattern);
            	if (ivm==0) return i;
            }
            return -1;
        }

      }
	  /**
	   * Stores keys and descriptions in two parallel vectors rather than in the Vector's own
	   * elements, and overrides size and elementAt to read from them. With a header, index 0 is
	   * the header row.
	   */
	  public class DBVector extends Vector
      {
    	  ResultSet oRs=null;
    	  Vector keys= new Vector();
    	  Vector desc= new Vector();
          /**
           * Default only; the constructor sets it to the cols passed in.
           */
          int icols=16;
          int rssize=0;  
          boolean bheader=false;
          String sheader="";
 		  public DBVector(ResultSet  rs,int cols,String shead)
		  {
 			 oRs=rs; 
 			 icols=cols;
 			 sheader=shead;
 			 if (sheader.compareTo("")!=0) bheader=true;
 			 try
 			 {
 			  // Counts rows by moving to the last one before copying, so size() is the row count
 			  // plus one with a header; an empty result gives getRow() 0. Column 1 becomes the key
 			  // and column 2 the description, both trimmed.
 			  oRs.last();
 		      rssize=oRs.getRow();  
 	    	  oRs.beforeFirst();
 	    	  if (bheader)
 	          {
 	    		rssize++;
 	    		keys.add(new String()); 
  	    		desc.add(sheader);
 	          }
 	    	  while(oRs.next())
 	          {
 	    		String f1=Fun.myGetString(oRs,1).trim();
 	    		String f2=Fun.myGetString(oRs,2).trim(); 
 	    		keys.add(f1);
 	    		desc.add(f2);
 	          }
 			 }
 			 catch (SQLException e){e.printStackTrace();}
		  }
		  public int size()
 		  {
 			return rssize;
 		  }
 		  /**
 		   * Returns the description cut to icols characters, e.g. a 20-character name with icols
 		   * 16 keeps its first 16.
 		   */
 		  public Object elementAt(int index)
		  {
			  String val=null;
    		if (index < 0 || index >= rssize)
    	      throw new IndexOutOfBoundsException();
    		try {
			 val = desc.elementAt(index).toString();
			 if (val.length()> icols)
				 val=val.substring(0,icols);
			} catch (Exception e) { e.printStackTrace();}

			return val;
		  }
		  /**
		   * Index -1, meaning no selection, gives an empty string instead of an exception.
		   */
		  public Object keyAt(int index)
		  {
			  Object val=null;
    		if ((index < -1) || (index >= rssize))
    	      throw new IndexOutOfBoundsException();
            if (index == -1) return new String("");
    		try {
			 val = keys.elementAt(index).toString();}
    		catch (Exception e) { e.printStackTrace();}
			return val;
		  }
      }


	public static void main(String[] args) 
	{
		 
    }
}
