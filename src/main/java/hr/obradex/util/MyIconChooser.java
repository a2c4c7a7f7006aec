package hr.obradex.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Modal picker showing the files in the icon resource folder, four per row; it returns the
 * resource path of the last clicked icon, or null if none was clicked.
 */
public class MyIconChooser {
   public static String w_prghelp= "MyIconChooser";
   public static String helpDirectory= "";
   static JTable jt;
   static Vector vnames;
   public static String w_result="";
   static JButton JB_ok=null; 
   static File[] listOfFiles=null;
   static String status=null;
   static URL w_url_tipka_over=null;
   static int redova=0;
   
   public static String MyIconChooser()
   {
	   w_url_tipka_over=MyIconChooser.class.getResource("/hr/obradex/resources/ikone/");
	   ImageIcon label = new ImageIcon(w_url_tipka_over);
	   // This only works when the resources are a plain directory; otherwise no icon is listed.
	   File folder;
	   try {
		   folder = new File(w_url_tipka_over.toURI());
	   } catch (Exception e) {
		   folder = new File(w_url_tipka_over.getPath());
	   }

	   listOfFiles = folder.listFiles(); 
	   if (listOfFiles == null) {
		   listOfFiles = new File[0];
	   }
	   
	   // four icons per row
	   redova=(int)Math.ceil((listOfFiles.length/4.0));
     
    //empty table model, the icons come from the renderer
    Vector stats=getFileStats();
    
    //GET THE VECTOR LIST OF COLUMN NAMES
    vnames=new Vector();
       
    
    vnames.add(Fun.Convert("1"));
    vnames.add(Fun.Convert("2"));
    vnames.add(Fun.Convert("3"));   
    vnames.add(Fun.Convert("4"));   
   
    //CREATE THE TABLE WITHOUT EDITING
    jt=new JTable(stats, vnames){
      public boolean isCellEditable(int rowIndex, int mColIndex) {
          // a click on a cell copies the icon path to the OK button's name
          TableCellRenderer Tcr = jt.getCellRenderer(rowIndex,mColIndex);
          // The path is set on the rendered label by the renderer, so the renderer is asked again
          // to get it.
          Component c = Tcr.getTableCellRendererComponent(jt, jt.getValueAt(rowIndex,mColIndex), false, false, rowIndex, mColIndex);
          System.out.println("component-" + c.getBackground().toString());

          // The clicked path is stored in the button's name; the button is never shown.
          JB_ok.setName(c.getName());

          JB_ok.setBorderPainted(false);
          return false;
      }
    };
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setBorder(null);
    JScrollPane jsp = new JScrollPane(jt);
    jsp.setBorder(null);
    jt.setTableHeader(null);
    
    int w_sirina=80;
    // set column width
    jt.getColumnModel().getColumn(0).setPreferredWidth(w_sirina);
    jt.getColumnModel().getColumn(1).setPreferredWidth(w_sirina);
    jt.getColumnModel().getColumn(2).setPreferredWidth(w_sirina);
    jt.getColumnModel().getColumn(3).setPreferredWidth(w_sirina);
    
    //set up renderers
    MyIconChooser aaa=new MyIconChooser();
    ColorCellRenderer renderer = aaa.new ColorCellRenderer();
    renderer.setHorizontalAlignment(javax.swing.JLabel.CENTER);
    renderer.setVerticalAlignment(javax.swing.JLabel.CENTER);
    
    TableColumn redni0 = jt.getColumnModel().getColumn(0);
    redni0.setCellRenderer(renderer);    
    TableColumn redni1 = jt.getColumnModel().getColumn(1);
    redni1.setCellRenderer(renderer);    
    TableColumn redni2 = jt.getColumnModel().getColumn(2);
    redni2.setCellRenderer(renderer);    
    TableColumn redni3 = jt.getColumnModel().getColumn(3);
    redni3.setCellRenderer(renderer);    
       
    
    //podesi visinu
    int i=0;
    int wbrojac=jt.getRowCount();
    for (i=0;i<wbrojac;i++)
    {
      jt.setRowHeight(i,w_sirina);
    }

    //the hidden OK button holds the chosen icon path
    JB_ok=new JButton();
    JB_ok.addActionListener(
      new ActionListener() {
          public void actionPerformed(ActionEvent A)
          {
            w_result=JB_ok.getName();
          } 
      } 
    );

    JPanel p = new JPanel();
    p.setBorder(null);
    String[] constraints = {
        "jsp.left=form.left", "jsp.top=form.top",
        "jsp.bottom=jsp.top+483",
        "jsp.right=form.right",
        };
    XmFormLayout mfm = new XmFormLayout(constraints);
    p.setLayout(mfm);
    p.setPreferredSize(new Dimension(338, 500));
    p.add("jsp", jsp);
    
    Object[] array = {p};
    JOptionPane.showMessageDialog(null,array,"Izaberi ikonicu",JOptionPane.PLAIN_MESSAGE);
    try {
    // Reads the path of the last clicked icon after the dialog closes.
    w_result=JB_ok.getName();
    } catch (Exception e) {
    //do nothing
    }
   return w_result;

    
    
  }
  
  
  //BUILD AN EMPTY TABLE MODEL WITH FOUR COLUMNS
  public static Vector getFileStats()
  {
    
    try{

      Vector results=new Vector();
      Vector red=null;


      int i=0;
      int j=0;
      // Builds one row of four empty cells for each row counted in redova, so it must run after
      // redova is set.
      for (j=0;j<redova;j++)
      {
        red=new Vector();
        for (i=0;i<4;i++)
        {
            //USE A VECTOR TO HOLD THE TABLE CELL VALUES FOR EACH ROW
           red.add("");
        }
        results.add(red);
      }
      return results;
     }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return null;
  }
  
  
  
  //SHOWS ONE ICON FILE PER CELL
  class ColorCellRenderer extends javax.swing.table.DefaultTableCellRenderer 
  {
	private static final long serialVersionUID = 1L;
      
      public ColorCellRenderer() {
            super();
      }
      
      /**
       * Cell (row, column) shows file row*4+column; cells past the last file throw an exception,
       * which is caught, and then show the empty value as text.
       */
      public java.awt.Component getTableCellRendererComponent (javax.swing.JTable table, 
                                              Object value, boolean isSelected, boolean hasFocus,
                                                           int row, int column) 
      { 
		  

		  // The renderer returns the same label for every cell, so its name and icon are whatever
		  // the last rendered cell set.
		  status=(String)value;
          JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

          Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
          
          pt.setBackground(new Color(52,73,143));
          
          for (int j=0;j<redova;j++)
          {
        	  for (int i=0;i<4;i++)
              {
                  if ((row==j)&&(column==i))
                  {
                	  try {
		                  // Each listed file carries its full path, so it is used directly.
		                  label.setIcon(new ImageIcon(listOfFiles[j*4+i].getPath()));
		            	  label.setName("/hr/obradex/resources/ikone/"+listOfFiles[j*4+i].getName());
		                  label.setToolTipText(listOfFiles[j*4+i].getName());
		
                	  } catch (Exception e) {
		                  label.setName(null);
		                  label.setText(status);
                  	  }
                  }
              }
           }
          return label;
      }
    }
}
