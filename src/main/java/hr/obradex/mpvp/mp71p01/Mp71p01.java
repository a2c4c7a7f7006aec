/*
 * Shows a read-only table of the posting schemes (code and description) found in tshema_mp_gk for
 * the company and year passed in, and opens further screens to add, edit, print or test a selected
 * scheme. main copies its seven arguments into static fields, loads settings through IniXml, opens
 * the connection and builds the frame, whose constructor fills the table from getFileStats and
 * wires the buttons. Each button handler builds a par array from the static fields, puts a screen
 * code in par[6] and asks Autorizacija for permission. When permission is granted, it overwrites
 * par[6] with the operator, usually puts the selected scheme code in par[7], and passes par on.
 * pomrefresh reloads the rows into the shared _model and repeats the column setup. Because the
 * state is static, main must run before the constructor or pomrefresh.
 */
package hr.obradex.mpvp.mp71p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Mp71p01 extends MyJFrame
{
	 /**
	  * Base name of the help PDF; the help button joins it with helpDirectory and the ".pdf"
	  * suffix.
	  */
	 public static String w_prghelp    = "Mp71p01";

	 /**
	  * These paths are filled in main from the IniXml options, defaulting to "N/A" when an option
	  * is missing.
	  */
	 public static String helpDirectory     = ""  ;
	 public static String databaseDirectory = ""  ;

	 public static String sNameOfPdf    = "";
	 public static String acrobatpath   = ""  ;
	 public static String pdfDirectory  = ""  ;
	

	
	 /**
	  * Shared connection, set in main and set again by every getFileStats call.
	  */
	 public static Connection con ;
	
	 public static int wbrojac = 0 ;
	
	 
	 
	/**
	 * Status line under the table: handlers clear it after a successful action, or show a prompt
	 * when no row is selected.
	 */
	protected static JLabel poruka;
	
	 public static String sql_where      = "";
	
	 public static int    insert_brojobrr = 0 ;
	
	
     /**
      * Session context copied from args[0..6] in main; every handler copies it into par[0..5],
      * with the operator going into par[6] only after permission is granted.
      */
     public static String w_poduzece = "0" ; 
	 public static String w_nivo  = "0" ; 
	 public static String w_skladiste = "0" ; 
	 public static String w_trgovina = "0" ; 
	 public static String w_godina = "0" ; 
	 public static String w_status = "0" ;
	 public static String w_operater = "" ;
	

	
	 JFrame frame;
	 
	 Mp71p01 parentForm;

	/**
	 * jt and vnames are static so the static pomrefresh can reach them; building a second frame
	 * replaces both.
	 */
	static JTable jt;
    
    static Vector vnames ;
	
    /**
     * Renders date values as day.month.year, right-aligned; a null value shows as empty text, and
     * the null-formatter branch falls back to the locale default date format.
     */
    static class DateRenderer extends DefaultTableCellRenderer 
    {
        DateFormat formatter =  new SimpleDateFormat("dd.MM.yyyy"); 

        public DateRenderer() { super();  }
        
        public void setValue(Object value) 
        {
         
            if (formatter==null) 
            {
                formatter = DateFormat.getDateInstance();
                setHorizontalAlignment(SwingConstants.RIGHT);
            }
            setText((value == null) ? "" : formatter.format(value));
            setHorizontalAlignment(SwingConstants.RIGHT);
        }
    }

    /**
     * Model that pomrefresh swaps into jt; the table built in the constructor starts with its own
     * model made from the query vectors.
     */
    static  DefaultTableModel  _model = new  DefaultTableModel() ;

    
	/**
	 * Runs the scheme query and returns one inner Vector per row holding [code, description], the
	 * shape JTable(Vector, Vector) expects. On any exception it prints the error and returns null.
	 */
	public static Vector getFileStats() 
 	{     

	 try
     {
        con = IniXml.getConnection() ;

        // DISTINCT applies to the whole (sifras, nazivs) pair, so one code stored with two
        // different descriptions appears as two rows.
        String  sql =    " select    distinct(t1.sifras)  "   + "," + 
                         "   t1.nazivs                   " ;

        sql = sql +      " from tshema_mp_gk t1 "         ; 

        // Only rows of the session company and year with ozkni = 1 are listed; both parameters are
        // bound as strings.
        sql = sql +      " where "                                         +
                         "         t1.poduzece =  ? "  +
                         "  and   t1.godina   =  ? "  +
                         "  and   t1.ozkni = 1  "                         ;
	 
       // Sorts by code first, then by description.
       sql = sql + " order by 1 ,2 ";

       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, w_poduzece);
       stmt_read.setString(2, w_godina);

        ResultSet rs = stmt_read.executeQuery();

        Vector result = new Vector();
        Vector red    = null;
 
  
        while (rs.next()) 
        {
         red = new Vector();
         red.add(rs.getString(1));
         // The description is read by column name; it is the same column as index 2 in the select
         // list.
         red.add(rs.getString("nazivs"));
         result.add(red);
        }

        rs.close();

        stmt_read.close();
    
		return result;

   } 

   catch (Exception sqle) 
   {
	  sqle.printStackTrace(); 
      System.out.println(sqle.getMessage());
      // The caller hands this result to a DefaultTableModel, which treats a null data vector as
      // empty, so a failed query shows an empty table instead of throwing.
      return null;
    }

  
  }


	public Mp71p01() 
	{
		super.setTitle("Formule za automatski knjiženje MP u GK") ;
		setSize(800,600);
	   ;
		Fun.center(this);
		// An empty listener; closing is left to the frame's default close operation.
		addWindowListener(new WindowAdapter() {
	 	public void windowClosing(WindowEvent e) {
		 }
		  });

		Vector stats = getFileStats();
	 

	 	 vnames = new Vector();
 
		 // Header labels pass through Fun.Convert, like every other visible text on this screen.
		 vnames.add(Fun.Convert("Shema"));
		 vnames.add(Fun.Convert("Opis sheme"));
 
        jt = new JTable(stats, vnames) 
        {

    	  // Refusing edits keeps a double click from opening a cell editor, so the click reaches
    	  // the mouse listener below.
    	  public boolean isCellEditable(int rowIndex, int mColIndex) 
    	  {
     	  	 return false;
      	  }
  	 };

        jt.addMouseListener(new MouseAdapter() 
	  {
	    public void mouseClicked(MouseEvent e) 
	    {

          // Only double clicks open the selected scheme; single clicks just select a row.
          if (e.getClickCount() > 1) 
      	 { 
	        int yk = jt.getSelectedRow();
	       
	       // The array has ten slots; any slot the handler does not fill stays an empty string.
	       String[] par =  { "","","","","","","","","",""} ;

	      par[0] = w_poduzece ;
		  par[1] = w_nivo     ;
		  par[2] = w_skladiste;
		  par[3] = w_trgovina ; 
		  par[4] = w_godina   ; 
		  par[5] = w_status   ; 
          // Slot 6 first carries the screen code that Autorizacija checks, here Li08p01_2; it is
          // replaced by the operator only after permission is granted.
          par[6] = "Li08p01_2"   ;

		  if (Autorizacija.Autorizacija(par) == true) 
		  { 
           try 
          {
           // getSelectedRow returns -1 when nothing is selected.
           if(yk > -1)
	       {
  		
		par[6] = w_operater        ;
		// The scheme code is read from column 0; no sorter is installed, so the view row index
		// equals the model row index.
		par[7] = jt.getValueAt(yk, 0).toString(); 
		
 	    Mp71p01_1.main(par, parentForm);
	    
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert(""));

	    }

        else // ako je row == -1
        {
	    
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));

	    } // ako je row ne valja

      } //try

    catch (Exception ex) {ex.printStackTrace(); }

   } // ako imas pravo na ispravak
   else
   {
     // Permission denied: Fun.Greska is called with the frame field.
     Fun.Greska(frame);
   }

  } //if sa 2 klika na mis
	 
	    } // mouseClicked
	  }); // jt.addMouseListener
	  
   // Auto-resize is off so the preferred widths set below (100 + 685 = 785 px) are kept; a
   // narrower window scrolls horizontally.
   jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
   jt.setColumnSelectionAllowed(false);  

  JScrollPane jsp = new JScrollPane(jt);
  // jsp is added again at NORTH further down; a component has only one parent, so that later add
  // decides where it ends up.
  getContentPane().add(jsp, BorderLayout.CENTER);
  getContentPane().setBounds(75,90,800,800);

  Font pomfont = new Font("Dialog",Font.BOLD,15);
  jt.getTableHeader().setFont(pomfont);

  // One renderer instance is shared by every header column.
  MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		 

  Enumeration columns = jt.getColumnModel().getColumns();

  while (columns.hasMoreElements())
  ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
 
  jt.getColumnModel().getColumn(0).setPreferredWidth(100);
  jt.getColumnModel().getColumn(1).setPreferredWidth(685);


  DefaultTableCellRenderer renderer_right = 
                     new DefaultTableCellRenderer();
 
  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
 
  // Column 0 (the scheme code) is shown right-aligned.
  TableColumn namecol = jt.getColumnModel().getColumn(0);
  namecol.setCellRenderer(renderer_right);
  
   // Each mnemonic triggers its button with Alt plus the key.
   JButton JB_dodavanje = new JButton("Dodavanje");
  JB_dodavanje.setMnemonic(KeyEvent.VK_D);
  
  JButton JB_dodavanjeg = new JButton("Doda u 2god");
  JB_dodavanjeg.setMnemonic(KeyEvent.VK_D);
  
  JButton JB_ispravak = new JButton("Ispravak");
  JB_ispravak.setMnemonic(KeyEvent.VK_I);

  JButton JB_ispravakG = new JButton("Isp.Glave");
  JB_ispravakG.setMnemonic(KeyEvent.VK_G);

   JButton JB_brisi = new JButton("Brisanje");
  JB_brisi.setMnemonic(KeyEvent.VK_B);
  
  JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
  JB_stampa.setMnemonic(KeyEvent.VK_P);

  JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
  JB_trazi.setMnemonic(KeyEvent.VK_T);
  
  JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
  JB_refres.setMnemonic(KeyEvent.VK_O);
  
  JButton JB_help = new JButton(Fun.Convert("Pomo}"));
  JB_help.setMnemonic(KeyEvent.VK_H);

  JButton JB_test = new JButton(Fun.Convert("Test"));
  JB_test.setMnemonic(KeyEvent.VK_T);
  
  

  // Add: checked under Mp71p01_1, then opens Mp71p01_1 with par[7] left empty, since no scheme is
  // selected for an add.
  JB_dodavanje.addActionListener(new ActionListener () 
  {
	
    public void actionPerformed(ActionEvent e) 
    {
    		  
	  String[] par =  { "","","","","","",""} ;

	  par[0] = w_poduzece ;
	  par[1] = w_nivo     ;
	  par[2] = w_skladiste;
	  par[3] = w_trgovina ; 
	  par[4] = w_godina   ; 
	  par[5] = w_status   ; 
      par[6] = "Mp71p01_1"   ;

	   if (Autorizacija.Autorizacija(par) == true) 
		  { 
	   try {
		   
		par[6] = w_operater        ;
		
        Mp71p01_1.main(par, parentForm);
	    
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert(""));

          } // try 

          catch (Exception ex) {ex.printStackTrace(); }

	     } // imas pravo na dodavanje
         else
        {
          Fun.Greska(frame);
        }
   
          
    } // actionPerformed
    
  });  // dodavanje
  
  
  // After permission is granted under Mp71p01_8, this handler only sets par[6] and clears the
  // status line.
  JB_dodavanjeg.addActionListener(new ActionListener () 
  {
	
    public void actionPerformed(ActionEvent e) 
    {
    		  
	  String[] par =  { "","","","","","",""} ;

	  par[0] = w_poduzece ;
	  par[1] = w_nivo     ;
	  par[2] = w_skladiste;
	  par[3] = w_trgovina ; 
	  par[4] = w_godina   ; 
	  par[5] = w_status   ; 
     par[6] = "Mp71p01_8"   ;

	   if (Autorizacija.Autorizacija(par) == true) 
		  { 
	   try {
		   
		par[6] = w_operater        ;
	    
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert(""));

          } // try 

          catch (Exception ex) {ex.printStackTrace(); }

	     } // imas pravo na dodavanje
         else
        {
          Fun.Greska(frame);
        }
   
          
    } // actionPerformed
    
  });  // dodavanje2
  
  
  
  
  
  // Edit: works like the double click, but is checked under Mp71p01_2; it opens Mp71p01_1 with the
  // selected code in par[7].
  JB_ispravak.addActionListener(new ActionListener () 
  {
	
    public void actionPerformed(ActionEvent e) 
    {
	  int yk = jt.getSelectedRow();
    
	  String[] par =  { "","","","","","","","","",""} ;

	  par[0] = w_poduzece ;
	  par[1] = w_nivo     ;
	  par[2] = w_skladiste;
	  par[3] = w_trgovina ; 
	  par[4] = w_godina   ; 
	  par[5] = w_status   ; 
      par[6] = "Mp71p01_2"   ;

	   if (Autorizacija.Autorizacija(par) == true) 
		  { 
	   try {

           if(yk > -1)
	       {
  		
		par[6] = w_operater        ;
		par[7] = jt.getValueAt(yk, 0).toString(); 
		
	     Mp71p01_1.main(par , parentForm);
	    
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert(""));

	    }

        else // ako je row == -1
        {
	    
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));

	    } // ako je row ne valja
   

          } // try 

          catch (Exception ex) {ex.printStackTrace(); }

	     } // imas pravo na ispravak
         else
        {
          Fun.Greska(frame);
        }
   
          
    } // actionPerformed
    
  });  // ispravak
  

  // Header edit: checked under the same code, Mp71p01_2, but it opens the Mp71p01_2 screen with
  // the selected code.
  JB_ispravakG.addActionListener(new ActionListener () 
  {
	
    public void actionPerformed(ActionEvent e) 
    {
	  int yk = jt.getSelectedRow();
    
	  String[] par =  { "","","","","","","","","",""} ;

	  par[0] = w_poduzece ;
	  par[1] = w_nivo     ;
	  par[2] = w_skladiste;
	  par[3] = w_trgovina ; 
	  par[4] = w_godina   ; 
	  par[5] = w_status   ; 
     par[6] = "Mp71p01_2"   ;

	   if (Autorizacija.Autorizacija(par) == true) 
		  { 
	   try {

           if(yk > -1)
	       {
  		
		par[6] = w_operater        ;
		par[7] = jt.getValueAt(yk, 0).toString(); 
		
	       Mp71p01_2.main(par , parentForm);
	    
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert(""));

	    }

        else // ako je row == -1
        {
	    
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));

	    } // ako je row ne valja
   

          } // try 

          catch (Exception ex) {ex.printStackTrace(); }

	     } // imas pravo na ispravak
         else
        {
          Fun.Greska(frame);
        }
   
          
    } // actionPerformed
    
  });  // ispravak
  
  
  // Delete: checked under Mp71p01_3; it reads par[7] from column 0 and par[8] from column 2 of the
  // selected row, and any exception is caught and printed.
  JB_brisi.addActionListener(new ActionListener () 
  {
	
    public void actionPerformed(ActionEvent e) 
    {
	  int yk = jt.getSelectedRow();
    
	  String[] par =  { "","","","","","","","","",""} ;

	  par[0] = w_poduzece ;
	  par[1] = w_nivo     ;
	  par[2] = w_skladiste;
	  par[3] = w_trgovina ; 
	  par[4] = w_godina   ; 
	  par[5] = w_status   ;
      par[6] = "Mp71p01_3" ;
	  
	   if (Autorizacija.Autorizacija(par) == true) 
          { 
	     try 
	     {

          if(yk > -1)
	      {
  		   
		   par[6] = w_operater        ;
		   par[7] = jt.getValueAt(yk, 0).toString(); 
		   par[8] = jt.getValueAt(yk, 2).toString(); 
	    
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert(""));

	    }

        else // ako je row == -1
        {
	    
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("Selektiraj stavku za brisanje"));

	    } // ako je row ne valja

  }// try

  catch (Exception ex) {ex.printStackTrace(); }

   } // ako imas pravo na brisanje
   else 
   {
     Fun.Greska(frame);
   }

} // actionPerformed

});  // brisi

// Print: checked under Mp71p01_6; par[7] is fixed to "0" rather than taken from a selected row,
// and main is called on a new Mp71p01_6 instance.
JB_stampa.addActionListener(new ActionListener () 
  {
	
    public void actionPerformed(ActionEvent e) 
    {

	  String[] par =  { "","","","","","","","","",""} ;

	  par[0] = w_poduzece ;
	  par[1] = w_nivo     ;
	  par[2] = w_skladiste;
	  par[3] = w_trgovina ; 
	  par[4] = w_godina   ; 
	  par[5] = w_status   ; 
     par[6] = "Mp71p01_6"   ;

	   if (Autorizacija.Autorizacija(par) == true) 
		  { 
	   try {
		   
	      par[6] = w_operater        ;
		 par[7] = "0"  				 ;
         Mp71p01_6 myprg = new Mp71p01_6();
         myprg.main(par);
	    
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert(""));
   
          } // try 

          catch (Exception ex) {ex.printStackTrace(); }

	     } // imas pravo na stampu
        else
        {
         Fun.Greska(frame);
        }
   
          
    } // actionPerformed
    
  });  // stampa
  

	
  
  // Search: checked under Mp71p01_7; after permission is granted it only clears the status line.
  JB_trazi.addActionListener(new ActionListener () 
  {
	
    public void actionPerformed(ActionEvent e) 
    {
    
	  String[] par =  { "","","","","","",""} ;

	  par[0] = w_poduzece ;
	  par[1] = w_nivo     ;
	  par[2] = w_skladiste;
	  par[3] = w_trgovina ; 
	  par[4] = w_godina   ; 
	  par[5] = w_status   ; 
     par[6] = "Mp71p01_7"   ;

	   if (Autorizacija.Autorizacija(par) == true) 
		  { 
	   try {
	    
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert(""));

          } // try 

          catch (Exception ex) {ex.printStackTrace(); }

	     } // imas pravo na trazenje
       else
        {
          Fun.Greska(frame);
        }
   
          
    } // actionPerformed
    
  });  // trazi
    
 // Refresh reloads the table through the static pomrefresh.
 JB_refres.addActionListener(new ActionListener () 
  {
	
    public void actionPerformed(ActionEvent e) 
    {
	  Mp71p01.pomrefresh();
    } // actionPerformed
    
  });  // refres  
  
 JB_help.addActionListener(new ActionListener () 
  {
	
    public void actionPerformed(ActionEvent e) 
    {

// Builds the help path as helpDirectory + "/" + "Mp71p01" + ".pdf" and passes it to Fun.run as a
// one-element array; with the option missing this gives "N/A/Mp71p01.pdf".
String[] ppp = {helpDirectory  + "/" + w_prghelp + ".pdf" };

            try 
	       {
	     	 Fun.run(ppp);
	       }
	
            catch(Exception ex){ex.printStackTrace(); }	

            }
          }  ); // JB_Help
  
// Test: checked under Mp71p01_5; it needs a selected scheme and passes only par, with no parent
// form.
JB_test.addActionListener(new ActionListener () 
  {
	
    public void actionPerformed(ActionEvent e) 
    {
	  int yk = jt.getSelectedRow();
    
	  String[] par =  { "","","","","","","","","",""} ;

	  par[0] = w_poduzece ;
	  par[1] = w_nivo     ;
	  par[2] = w_skladiste;
	  par[3] = w_trgovina ; 
	  par[4] = w_godina   ; 
	  par[5] = w_status   ; 
     par[6] = "Mp71p01_5"   ;

	   if (Autorizacija.Autorizacija(par) == true) 
	  { 
       try 
      {
       if(yk > -1)
	   {
  		
		par[6] = w_operater        ;
		par[7] = jt.getValueAt(yk, 0).toString(); 
		
       Mp71p01_5.main(par);
	    
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert(""));

	    }

        else // ako je row == -1
        {
	    
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("Selektiraj shemu za test"));

	    } // ako je row ne valja

      } //try

    catch (Exception ex) {ex.printStackTrace(); }

   } // ako imas pravo na test
   else
   {
     Fun.Greska(frame);
   }
   
          
    } // actionPerformed
    
  }); // test



        // The label is created after the listeners that use it; they read it only when fired,
        // which happens after the constructor has finished.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER );
        poruka.setForeground(Color.red);    
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)); 

  JPanel p1 = new JPanel();
  // JPanel uses FlowLayout by default, which ignores the BorderLayout constraint, so the
  // components simply flow in the order they are added.
  p1.add(poruka , BorderLayout.CENTER);

		  JPanel p = new JPanel();
          p.add(JB_dodavanje, BorderLayout.CENTER );
          p.add(JB_ispravak, BorderLayout.CENTER );
          p.add(JB_ispravakG, BorderLayout.CENTER );
          p.add(JB_stampa, BorderLayout.CENTER );
          p.add(JB_trazi, BorderLayout.CENTER );
          p.add(JB_refres, BorderLayout.CENTER );
          p.add(JB_help, BorderLayout.CENTER);
          p.add(JB_test, BorderLayout.CENTER);
	 
  
  // Final layout: the table at the top, the status line in the middle and the buttons at the
  // bottom.
  Container contentPane = getContentPane();
  contentPane.add(jsp, BorderLayout.NORTH);
  contentPane.add(p1, BorderLayout.CENTER);
  contentPane.add(p, BorderLayout.SOUTH);

  addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
         }
    });
  } // konstruktor

   /**
    * Reloads the rows into _model and installs it on jt. setModel rebuilds the table's columns,
    * which drops the header font, header renderer, widths and right alignment set in the
    * constructor, so all of them are applied again here.
    */
   public static void pomrefresh()
 {
       String[] par =  { "","","","","","",""} ;

	  par[0] = w_poduzece ;
	  par[1] = w_nivo     ;
	  par[2] = w_skladiste;
	  par[3] = w_trgovina ; 
	  par[4] = w_godina   ; 
	  par[5] = w_status   ; 
      par[6] = w_operater ;

	  // A null result from a failed query becomes an empty table in setDataVector.
	  Vector pom = getFileStats();
	 	  
      _model.setDataVector(pom, vnames );
	  jt.setModel(_model);
	 
 	  final Font pomfont = new Font("Dialog",Font.BOLD,15);
      jt.getTableHeader().setFont(pomfont);

      MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

      Enumeration columns = jt.getColumnModel().getColumns();

      while (columns.hasMoreElements())
      ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);

	  jt.getColumnModel().getColumn(0).setPreferredWidth(100);
 	  jt.getColumnModel().getColumn(1).setPreferredWidth(685);

      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
      renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
 
		
      TableColumn namecol = jt.getColumnModel().getColumn(0);
      namecol.setCellRenderer(renderer_right);
    
  
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(""));
  
  }
	

  
  /**
   * Expects at least seven arguments in this order: company, level, warehouse, shop, year, status,
   * operator; fewer arguments throw before the try block is reached.
   */
  public static void main(String[] args)
	{   
        
	 w_poduzece = args[0] ;
	 w_nivo     = args[1] ;
	 w_skladiste= args[2] ;
	 w_trgovina = args[3] ; 
	 w_godina   = args[4] ; 
	 w_status   = args[5] ; 
     w_operater = args[6] ;

	 try {

  		try 
		{
			// An IniXml failure is only printed; the options are still read below, and a missing
			// option falls back to "N/A".
			IniXml.IniXml() ;
		}
		 catch(Exception ep) { ep.printStackTrace(); }

         helpDirectory  		 = IniXml.opcije.get("helpDirectory","N/A")  ;
         databaseDirectory  	 = IniXml.opcije.get("databaseDirectory","N/A")  ;
		 pdfDirectory 	        = IniXml.opcije.get("pdfDirectory","N/A") ;
		 acrobatpath  	        = IniXml.opcije.get("acrobatpath","N/A") ;
   
	 	// Opens the connection before the frame exists; the constructor's query then calls
	 	// getConnection again.
	 	con = IniXml.getConnection() ;

	  // Building the frame runs the first query, so all static context must be set before this
	  // line.
	  final  Mp71p01 tf = new Mp71p01();
	  
	 tf.addWindowListener(new WindowAdapter() {
	 	public void windowClosing(WindowEvent e) {
	    }
	});
    tf.setVisible(true);
    } // try
   catch (Exception e)
   {
	 e.printStackTrace();
	 System.out.println("Error in main") ;
   }
	 
}

}
