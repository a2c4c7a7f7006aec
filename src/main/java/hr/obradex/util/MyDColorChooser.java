/*
 * Shows a modal dialog with a 6 by 3 grid of colour swatches and returns the colour of the last
 * clicked swatch. MyDColorChooser() builds an empty table from getFileStats, and ColorCellRenderer
 * paints each cell from the FunColor desktop colour fields. The table's isCellEditable override
 * copies a clicked cell's colour onto JB_ok, and that button's background is returned after the
 * dialog closes. The table, the column names, the button and the result are static fields, so each
 * call replaces the state left by the previous one.
 */
package hr.obradex.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class MyDColorChooser {
   public static String w_prghelp= "MyDColorChooser";
   static JTable jt;
   static Vector vnames;
   public static java.awt.Color w_result=new java.awt.Color(255, 255, 255);
   static javax.swing.JButton JB_ok=null; 
   public static java.awt.Color MyDColorChooser()
   {
    // The renderer reads FunColor's C_desk_* fields, so this initialisation is done before the
    // table is built.
    FunColor.Init_Desktop_Color(0);
    
    //empty table model, the colours come from the renderer
    Vector stats=getFileStats();
    
    //GET THE VECTOR LIST OF COLUMN NAMES
    vnames=new Vector();
       
    
    vnames.add(Fun.Convert("1"));
    vnames.add(Fun.Convert("2"));
    vnames.add(Fun.Convert("3"));   
   
    //CREATE THE TABLE WITHOUT EDITING
    jt=new JTable(stats, vnames){
      // JTable asks this before it starts an edit, so a click lands here. Returning false keeps
      // every cell read-only while the side effect still runs. JB_ok is used here, and it is
      // assigned below before the dialog makes the table visible.
      public boolean isCellEditable(int rowIndex, int mColIndex) {
          // a click on a cell copies its colour to the OK button
          TableCellRenderer Tcr = jt.getCellRenderer(rowIndex,mColIndex);
          // Asking the renderer keeps the picked colour the same as the painted one; row 2, column
          // 0 yields FunColor.C_desk_c_1.
          Component c = Tcr.getTableCellRendererComponent(jt, jt.getValueAt(rowIndex,mColIndex), false, false, rowIndex, mColIndex);
          System.out.println("component-" + c.getBackground().toString());

          JB_ok.setBackground(c.getBackground());
          c.getBackground();

          JB_ok.setBorderPainted(false);
          return false;
      }
    };
    // Without AUTO_RESIZE_OFF the table would fit its columns to the viewport and ignore the
    // 80-pixel widths.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setBorder(null);
    JScrollPane jsp = new JScrollPane(jt);
    jsp.setBorder(null);
    jt.setTableHeader(null);
    
    // This value sets both the column width and the row height, so each swatch is an 80 by 80
    // square.
    int w_sirina=80;
    // set column width
    jt.getColumnModel().getColumn(0).setPreferredWidth(w_sirina);
    jt.getColumnModel().getColumn(1).setPreferredWidth(w_sirina);
    jt.getColumnModel().getColumn(2).setPreferredWidth(w_sirina);
    
    //set up renderers
    MyDColorChooser aaa=new MyDColorChooser();
    ColorCellRenderer renderer = aaa.new ColorCellRenderer();
    renderer.setHorizontalAlignment(javax.swing.JLabel.RIGHT);
    
    TableColumn redni0 = jt.getColumnModel().getColumn(0);
    // One renderer is shared by all three columns; it picks the colour from row and column, not
    // from the cell value.
    redni0.setCellRenderer(renderer);    
    TableColumn redni1 = jt.getColumnModel().getColumn(1);
    redni1.setCellRenderer(renderer);    
    TableColumn redni2 = jt.getColumnModel().getColumn(2);
    redni2.setCellRenderer(renderer);    
       
    
    //podesi visinu
    int i=0;
    int wbrojac=jt.getRowCount();
    for (i=0;i<wbrojac;i++)
    {
      jt.setRowHeight(i,w_sirina);
    }

    //the OK button holds the chosen colour
    JB_ok=B_akcija1("OK");
    JB_ok.setMnemonic('B');
    JB_ok.addActionListener(
      new ActionListener() {
          public void actionPerformed(ActionEvent A)
          {
            w_result=JB_ok.getBackground();
          } 
      } 
    );

    JPanel p = new JPanel();
    p.setBorder(null);
    // The scroll pane is pinned to the panel's top-left corner, 483 pixels high and 260 pixels
    // wide.
    String[] constraints = {
        "jsp.left=form.left", "jsp.top=form.top",
        "jsp.bottom=jsp.top+483",
        "jsp.right=form.left+260",
        };
    XmFormLayout mfm = new XmFormLayout(constraints);
    p.setLayout(mfm);
    p.setPreferredSize(new Dimension(200, 500));
    p.add("jsp", jsp);
    
    Object[] array = {p};
    // showMessageDialog blocks until the dialog closes, so the lines below run only after picking
    // is done.
    JOptionPane.showMessageDialog(null,array,"Izaberi boju",JOptionPane.PLAIN_MESSAGE);
    try {
    // The result is read however the dialog is closed, so the last clicked colour is returned even
    // without pressing OK.
    w_result=JB_ok.getBackground();
    } catch (Exception e) {
    //do nothing
    }

   return w_result;

    
    
  }
  
  
  //BUILD AN EMPTY 6x3 TABLE MODEL
  public static Vector getFileStats()
  {
    
    try{

      Fun.MyDebug("aaaaa");

      // Six rows of three empty strings give a 6 by 3 model that shows no text.
      Vector results=new Vector();
      Vector red=null;


      int i=0;
      int j=0;
      for (j=0;j<6;j++)
      {
        red=new Vector();
        for (i=0;i<3;i++)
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
  
  
  
  //PAINTS EACH CELL WITH ONE OF THE DESKTOP COLOURS
  class ColorCellRenderer extends javax.swing.table.DefaultTableCellRenderer 
  {
      
      public ColorCellRenderer() {
            super();
      }
      
      public java.awt.Component getTableCellRendererComponent (javax.swing.JTable table, 
                                              Object value, boolean isSelected, boolean hasFocus,
                                                           int row, int column) 
      { 

          // DefaultTableCellRenderer returns itself, so pt is this renderer, and pt.setBackground
          // and super.setBackground set the same background. The colour is set after the super
          // call, so a selected cell still shows its swatch instead of the selection colour.
          Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
          
          // Rows 0 to 5 map to the C_desk_a to C_desk_f fields, and columns 0 to 2 map to the
          // suffixes _1 to _3; for example, row 4, column 1 paints C_desk_e_2.
          if (row==0)
          {
            switch (column) {
            
              case 0:
                  pt.setBackground(FunColor.C_desk_a_1);
                  break;
                  
              case 1:
                  pt.setBackground(FunColor.C_desk_a_2);
                  break;
                  
              case 2:
                  super.setBackground(FunColor.C_desk_a_3);
                  break;
            }
          }
          if (row==1)
          {
            switch (column) {
            
              case 0:
                  pt.setBackground(FunColor.C_desk_b_1);
                  break;
                  
              case 1:
                  pt.setBackground(FunColor.C_desk_b_2);
                  break;
                  
              case 2:
                  super.setBackground(FunColor.C_desk_b_3);
                  break;
            }
          }
          if (row==2)
          {
            switch (column) {
            
              case 0:
                  pt.setBackground(FunColor.C_desk_c_1);
                  break;
                  
              case 1:
                  pt.setBackground(FunColor.C_desk_c_2);
                  break;
                  
              case 2:
                  super.setBackground(FunColor.C_desk_c_3);
                  break;
            }
          }
          if (row==3)
          {
            switch (column) {
            
              case 0:
                  pt.setBackground(FunColor.C_desk_d_1);
                  break;
                  
              case 1:
                  pt.setBackground(FunColor.C_desk_d_2);
                  break;
                  
              case 2:
                  super.setBackground(FunColor.C_desk_d_3);
                  break;
            }
          }
          if (row==4)
          {
            switch (column) {
            
              case 0:
                  pt.setBackground(FunColor.C_desk_e_1);
                  break;
                  
              case 1:
                  pt.setBackground(FunColor.C_desk_e_2);
                  break;
                  
              case 2:
                  super.setBackground(FunColor.C_desk_e_3);
                  break;
            }
          }
          if (row==5)
          {
            switch (column) {
            
              case 0:
                  pt.setBackground(FunColor.C_desk_f_1);
                  break;
                  
              case 1:
                  pt.setBackground(FunColor.C_desk_f_2);
                  break;
                  
              case 2:
                  super.setBackground(FunColor.C_desk_f_3);
                  break;
            }
          }
          return pt;
      }
    }



   /**
    * Builds the button used as JB_ok: a BorderLayout holding three centred bold 12-point Helvetica
    * labels, each showing "255".
    */
   public static javax.swing.JButton B_akcija1(String w_title)
   {
         javax.swing.JButton  tipka = new javax.swing.JButton();
         int w_font_size=12;
         java.awt.Font labelFont;
         labelFont = new java.awt.Font("Helvetica", java.awt.Font.BOLD, w_font_size);
         int w_stol_full_RGB_R=255;
         int w_stol_full_RGB_G=255;
         int w_stol_full_RGB_B=255;
         tipka.setSize(240, 120);

         java.awt.Color w_color=new java.awt.Color(w_stol_full_RGB_R,w_stol_full_RGB_G,w_stol_full_RGB_B);
         tipka.setLayout(new java.awt.BorderLayout());
         javax.swing.JLabel label1 = new javax.swing.JLabel(""+w_stol_full_RGB_R);
         label1.setFont(labelFont);
         label1.setHorizontalAlignment(javax.swing.JLabel.CENTER);
         javax.swing.JLabel label2 = new javax.swing.JLabel(""+w_stol_full_RGB_R);
         label2.setFont(labelFont);
         label2.setHorizontalAlignment(javax.swing.JLabel.CENTER);
         javax.swing.JLabel label3 = new javax.swing.JLabel(""+w_stol_full_RGB_R);
         label3.setFont(labelFont);
         label3.setHorizontalAlignment(javax.swing.JLabel.CENTER);
         tipka.add("North",label1);
         tipka.add("Center",label2);
         tipka.add("South",label3);
         tipka.setMnemonic('I');
         return tipka;
    }/*END public static B_akcija1 */

  
  public static void main(String[] args)
  {
    // This runs the implicit constructor; the static method of the same name has a return type, so
    // it is not a constructor and no dialog opens.
    MyDColorChooser ddd=new MyDColorChooser();
  }
}
