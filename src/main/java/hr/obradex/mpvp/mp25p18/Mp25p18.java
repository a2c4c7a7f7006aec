/*
 * Shows a window listing up to 200 supplier price lists of store 0 for one company and year,
 * newest number first, and lets the user print, search, page, compare or delete them. main copies
 * the command-line context into static fields, loads options with IniXml, opens the one shared
 * JDBC connection and only then builds the frame, because the constructor already queries the
 * database. The constructor reads control flags, loads rows through getFileStats and builds the
 * table and buttons. The button handlers either pass a par array to helper programs or change
 * sql_where and reload through pomrefresh. Every part shares the static fields, including con, the
 * w_ context values, jt, _model and poruka.
 */
package hr.obradex.mpvp.mp25p18;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * All state lives in static fields, so helper programs started from the buttons can reach the
 * connection, the context and the table, and so can pomrefresh_s.
 */
public class Mp25p18 extends MyJFrame {
	
  private static final long serialVersionUID = 1L;
  /**
   * Base name of the help file; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public static String w_prghelp       = "Mp25p18";
  /**
   * This and the next path fields are filled by main from the IniXml options and are "N/A" when an
   * option is missing; only helpDirectory is read in this file.
   */
  public static String helpDirectory   = "";
  public static String databaseDirectory= "";
  public static String sNameOfPdf      = "";
  public static String acrobatpath     = "";
  public static String pdfDirectory    = "";

  // Database
  
  public static String dbDriver ="";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";
  /**
   * The single connection shared by every query, the delete transaction and the Fun helpers called
   * here; it must be open before the constructor runs and is closed when the window closes.
   */
  public static Connection con;
  
  /**
   * Row cap for the read loop in getFileStats, reset to 200 on every call so it matches w_limit.
   */
  public static int    wbrojac      = 0;   
  /**
   * Status line shared by all handlers; it is created near the end of the constructor, which is
   * fine because handlers only run on user events after construction.
   */
  protected static JLabel poruka;
     
  /**
   * Extra SQL appended after the fixed WHERE conditions in getFileStats, so a non-blank value must
   * begin with " and"; Pocetak blanks it and Nazad sets an upper bound on bropri, and sql_filter
   * is appended right after it.
   */
  public static String sql_where       = "";
  public static String sql_filter      = "";
  /**
   * Appended last to the query, after the ORDER BY, to cap the result set.
   */
  public static String w_limit         = " limit 200";
  
  /**
   * Context copied from main's args; the first six are passed as par[0]..par[5] to every
   * authorization check and helper program.
   */
  public static String w_poduzece = "0";
  public static String w_nivo = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina = "0";
  public static String w_godina = "0";
  public static String w_status = "0";
  public static String w_operater = "";
  /**
   * bropri of the first and the last row loaded by the latest getFileStats call.
   */
  public static String w_prvi = "";
  public static String w_zadnji = "";
  /**
   * Flags that read_chk fills from column 5 of the first five tchk rows for Mp25p01, in that
   * order; any flag without a row keeps its old value.
   */
  public static int w_dali_dobart=0;
  public static int w_dali_barcode=0;
  public static int w_lindi=0;
  public static int w_skracena=0;
  public static int w_dalipitati=0;
  public static int w_prvi_prolaz=0;
  
  /**
   * Set in the constructor so that the static pomrefresh_s can reach the open window.
   */
  public static Mp25p18 frame;
  JFrame f1;
  static JTable jt;
  static Vector vnames;
  /**
   * Model that pomrefresh fills and installs in jt, replacing the model the JTable built from the
   * first load.
   */
  static DefaultTableModel _model=new DefaultTableModel();
  /**
   * Loaded in the constructor through Fun.GetChk; when either flag is 1, ColorCellRenderer tints
   * every row by its Status CTRL value.
   */
  public static int    w_dali_ctrl_sume               = 0;
  public static int    w_dali_blokada_ispravka_ctrl   = 0;
  /**
   * Set by DaNe_Kontrola_Dialog to 1 when its checkbox is ticked and to 0 otherwise.
   */
  public static int w_dali_kontrolirana=0;
  
  public Mp25p18()
  { 
    super.setTitle("Cijenici dobavljača - USPOREDBA CIJENA -");   
    setLocation(110,100);
    setSize(800, 560);
	Fun.center(this);
	frame=this;
	// Appends the store name to the title, which already needs con, w_poduzece and w_trgovina;
	// main sets all three before it constructs the frame.
	this.setTitle(this.getTitle()+" - "+Fun.naziv_trgovine(con,w_poduzece,w_trgovina));
    addWindowListener
    (
     new WindowAdapter() 
      {
	    // Closing the window closes the shared connection.
	    public void windowClosing(WindowEvent e) { try{
		                 con.close();
	                     System.gc();
	                        }catch(Exception sqle){
		                 sqle.printStackTrace();
		                 System.out.println(sqle.getMessage());
	                        }}
                       }
    );  
	// The flags are read before the rows are loaded and before the renderers are installed,
	// because ColorCellRenderer reads the ctrl flags on every paint.
	read_chk();
  	Mp25p18.w_dali_ctrl_sume               = Fun.GetChk(con, Mp25p18.w_poduzece, "Mp25p01",10);
  	Mp25p18.w_dali_blokada_ispravka_ctrl   = Fun.GetChk(con, Mp25p18.w_poduzece, "Mp25p01",11);
  	Vector stats = getFileStats();
    // Thirteen headers in the same order as the values getFileStats adds to each row; the "\n"
    // splits a header over two lines in MultiLineHeaderRenderer.
    vnames = new Vector();
    vnames.add(Fun.Convert("Broj \nCJENIKA"));
	vnames.add(Fun.Convert("Broj \ntrgok"));
    vnames.add(Fun.Convert("Datum \nCJENIKA"));
    vnames.add(Fun.Convert("Partner"));
    vnames.add(Fun.Convert("Naziv partnera"));
    vnames.add(Fun.Convert("Vrsta \nprometa"));
    vnames.add(Fun.Convert("Naziv vrste prometa"));
    vnames.add(Fun.Convert("Dostavnica"));
    vnames.add(Fun.Convert("Datum \ndostavnice"));
    vnames.add(Fun.Convert("Status"));
    vnames.add(Fun.Convert("Operater"));
    vnames.add(Fun.Convert("Komentar"));
	vnames.add(Fun.Convert("Status\nCTRL"));
	// Cells are read-only, so a double click selects a row instead of starting an edit.
	jt       = new JTable(stats, vnames) {
					private static final long serialVersionUID = 1L;

				  public boolean isCellEditable(int rowIndex, int mColIndex) {
					 return false;
				  }
				}; 
	jt.addMouseListener(new MouseAdapter() {
          public void mouseClicked(MouseEvent e)
          {
           // On a double click, with a row selected and authorization for "Mp25p18" granted, par
           // gets the operator and the row's price list and trgok numbers; if authorization fails
           // the red status message appears, and with no row selected Fun.Greska is called.
           if (e.getClickCount() > 1)
            {
             int yk  = jt.getSelectedRow();
             // par layout: 0 to 5 are the context, 6 holds the program code for authorization and
             // is then replaced by the operator, 7 is bropri and 8 is brtrgok.
             String par[]    = { "", "", "", "","","","","","" };
             par[0] = w_poduzece;
             par[1] = w_nivo;
             par[2] = w_skladiste;
             par[3] = w_trgovina;
             par[4] = w_godina;
             par[5] = w_status;
             par[6] = "Mp25p18";
			 try {
                  if (yk > -1)
                  {
	               if (Autorizacija.Autorizacija(par))
	  	                 {
		                   par[6] = w_operater;
						   par[7] = jt.getValueAt(yk, 0).toString();
						   par[8] = jt.getValueAt(yk, 1).toString();
	  	                 }
            	   else {
		               poruka.setForeground(Color.red);
		               poruka.setText(Fun.Convert("Selektiraj cjenik za ispravak"));
		               } 	  
	              }
                  else 
	              {
		          Fun.Greska(f1);
	              }
			 }catch(Exception ep) {ep.printStackTrace();}
             }
           }
       });
    // With auto-resize off, the preferred widths below hold and the scroll pane scrolls sideways
    // when the columns are wider than the window.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); 
    JScrollPane jsp = new JScrollPane (jt);
    getContentPane().add(jsp,BorderLayout.CENTER);   
	getContentPane().setBounds(75,90,800, 800);
	Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    // One header renderer instance is shared by all columns.
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
      	((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
      	}
	// Widths follow the vnames column order; pomrefresh repeats this same list, so both must
	// change together if a column is added or moved.
	jt.getColumnModel().getColumn(0).setPreferredWidth(60);
	jt.getColumnModel().getColumn(1).setPreferredWidth(60);
	jt.getColumnModel().getColumn(2).setPreferredWidth(80);
	jt.getColumnModel().getColumn(3).setPreferredWidth(80); 
	jt.getColumnModel().getColumn(4).setPreferredWidth(200); 
	jt.getColumnModel().getColumn(5).setPreferredWidth(80);
	jt.getColumnModel().getColumn(6).setPreferredWidth(200); 
	jt.getColumnModel().getColumn(7).setPreferredWidth(90);
	jt.getColumnModel().getColumn(8).setPreferredWidth(90);
	jt.getColumnModel().getColumn(9).setPreferredWidth(80);
	jt.getColumnModel().getColumn(10).setPreferredWidth(150);
	jt.getColumnModel().getColumn(11).setPreferredWidth(350);
	jt.getColumnModel().getColumn(12).setPreferredWidth(80);

	DecimalFormat kune = new DecimalFormat("##,###,##0.00");
    ColorDecimalRenderer     decimal_right  = new ColorDecimalRenderer(kune); 
    decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
    // Three alignment variants of the same renderer, so every column gets the row tint whatever
    // its alignment.
    ColorCellRenderer renderer_right = new ColorCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    ColorCellRenderer renderer_center = new ColorCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
    ColorCellRenderer renderer_left = new ColorCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
	
	// Numbers and codes are right-aligned, names and comments left-aligned, dates go through
	// DateRenderer and status is centered.
	TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);
	
	TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);
	
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    // Column 2 holds the Date objects that getFileStats parsed, so DateRenderer can format them as
    // dd.MM.yyyy.
    namecol2.setCellRenderer(new DateRenderer());
	
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);
	
	TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_left);

	TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_right);
	
	TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_left);
	
	TableColumn namecol7 = jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(renderer_right);	
	
    TableColumn namecol8 = jt.getColumnModel().getColumn(8);
    namecol8.setCellRenderer(new DateRenderer());	
	
    TableColumn namecol9 = jt.getColumnModel().getColumn(9);
    namecol9.setCellRenderer(renderer_center);	
	
	TableColumn namecol10 = jt.getColumnModel().getColumn(10);
    namecol10.setCellRenderer(renderer_left);
	
	TableColumn namecol11 = jt.getColumnModel().getColumn(11);
    namecol11.setCellRenderer(renderer_left);
	
	TableColumn namecol12 = jt.getColumnModel().getColumn(12);
    namecol12.setCellRenderer(renderer_left);
	
	// Visible texts in this file, button captions included, go through Fun.Convert.
	JButton  JB_help=new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);
    JButton  JB_pocetak=new JButton(Fun.Convert("Po~etak"));
    JButton  JB_nazad=new JButton(Fun.Convert("Nazad"));
    JButton  JB_trazi=new JButton(Fun.Convert("Tra`i"));
    JButton  JB_stampa=new JButton(Fun.Convert("[tampa"));
    JButton  JB_stampa1=new JButton(Fun.Convert("[tampaj odabrani"));
	JButton  JB_stampa2=new JButton(Fun.Convert("[tampaj odabrani sa trenutnim dob."));
    JButton  JB_compare=new JButton(Fun.Convert("Usporedba"));
    JButton  JB_brisi=new JButton(Fun.Convert("BRISANJE"));
    JB_brisi.addActionListener
   (
   new ActionListener()
   {
      public void actionPerformed(ActionEvent A)
      {
             // The delete button first checks authorization for "Mp25p18_2" and calls Fun.Greska
             // if it is refused; then it needs a selected row and a yes from FunDialog's
             // confirmation, which gets the whole par, before anything is deleted.
             int yk  = jt.getSelectedRow();
             String par[]    = { "", "", "", "","","","","","" };
             par[0] = w_poduzece;
             par[1] = w_nivo;
             par[2] = w_skladiste;
             par[3] = w_trgovina;
             par[4] = w_godina;
             par[5] = w_status;
             par[6] = "Mp25p18_2";
	               if (Autorizacija.Autorizacija(par))
			   {
				 try
				   { 
                  if (yk > -1)
                  {
		               par[6] = w_operater;
				             par[7] = jt.getValueAt(yk, 0).toString();
	    					 par[8] = jt.getValueAt(yk, 1).toString();
					   // This local String named poruka hides the status label only inside this
					   // block; the else branch below still reaches the label.
					   String poruka="!!!\n AKO SI SLUČAJNO UŠAO ISTO TAKO IZAĐI !!! \n";
  					   if ( FunDialog.DaNe_Kontrola_Dialog(null,poruka,con,par))
  					     { 	
		                  // delete_data takes the price list number from par[7]; the reload that
		                  // follows keeps the current sql_where, so the view stays on the same
		                  // page.
		                  Mp25p18.this.delete_data(par);
                         Mp25p18.this.pomrefresh();
  					     }
	  	                 }
				   else
				      {
			            poruka.setForeground(Color.red);
			            poruka.setText(Fun.Convert("Selektiraj cjenik za ispravak"));
					      } 	  
	              }
				    catch(Exception ep) {ep.printStackTrace();}
				   }
				else
		          { 
			      Fun.Greska(f1);
		          }
        }
   }
   );
    JB_nazad.addActionListener
    (
    new ActionListener()
      {
       public void actionPerformed(ActionEvent A)
         {
         try
           {
            try
            {
             // Row index 199 is the 200th and last row the limit allows; since rows are sorted by
             // bropri descending, bounding bropri by its value starts the next load at that entry.
             // For example, if row 199 holds 4801, sql_where becomes " and t1.bropri <= 4801".
             // With fewer than 200 rows getValueAt throws and the empty inner catch leaves the
             // list as it is.
             Mp25p18.sql_where=" and t1.bropri <= "+jt.getValueAt(199,0).toString().trim();
		     Mp25p18.this.pomrefresh();
            }catch(Exception e){}
           }
         catch(Exception e)
           {
            e.printStackTrace();
           }
         }
       }
    );
    JB_pocetak.addActionListener
    (
    new ActionListener()
      {
       public void actionPerformed(ActionEvent A)
         {
         try
           {
            // A blank sql_where returns to the newest 200 price lists.
            Mp25p18.sql_where="  ";
	        Mp25p18.this.pomrefresh();
           }
         catch(Exception e)
           { 
            e.printStackTrace();
           }
         }
       }
    );
    JB_trazi.addActionListener
    (
    new ActionListener()
      {
       public void actionPerformed(ActionEvent A)
         {
          String par[]    = { "", "", "", "","","","","","" };
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
		  par[6] = "Mp25p18_3";
		  try
				   { 
		               // par[6] is replaced with the operator before Mp25p18_3 receives it; the
		               // search window is expected to change the query and reload through
		               // pomrefresh_s.
		               par[6] = w_operater;
		               Mp25p18_3.main(par);
					   poruka.setForeground(Color.red);
				       poruka.setText(Fun.Convert(" "));
		  }catch(Exception ep) {ep.printStackTrace();}
       }}
    );
    JB_stampa.addActionListener
    (
    new ActionListener()
      {
       public void actionPerformed(ActionEvent A)
         {
             int yk  = jt.getSelectedRow();
          String par[]    = { "", "", "", "", "","","","","", "","","","","", "","","" };
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
		  par[6] = "Mp25p18_4";
			 // A refused authorization calls Fun.Greska and returns before par[6] is changed.
			 if (!Autorizacija.Autorizacija(par)) { Fun.Greska(f1); return; }
				   try
				   { 
		               par[6] = w_operater;
					   // Mp25p18_4 is both constructed with par and started through its main with
					   // the same 17-element array.
					   new Mp25p18_4(par);
					   Mp25p18_4.main(par);
		               poruka.setForeground(Color.red);
					   poruka.setText(Fun.Convert(" "));
	              }           
				    catch(Exception ep) {ep.printStackTrace();}
       }}
    );
	
	JB_stampa1.addActionListener
    (
    new ActionListener()
      {
       public void actionPerformed(ActionEvent A)
         {
          // Prints the selected price list with Mp25p18_25. The 31-element par carries the context
          // in 0 to 5, the operator in 6 and the selected bropri in 20.
          int     yk      = jt.getSelectedRow();
          String par[]    = { "", "", "", "", "","","","","", "","","","","", "","","","","", "","","","","", "","","","","", "","" };
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
		  par[6] = "Mp25p18_4";
			 if (!Autorizacija.Autorizacija(par)) { Fun.Greska(f1); return; }
		  try
				   { 
                  if (yk > -1)
                  {
		               par[6] = w_operater;
		               par[20] = jt.getValueAt(yk, 0).toString();
						Mp25p18_25 myprg = new Mp25p18_25();
						myprg.main(par);
		               poruka.setForeground(Color.red);
					   poruka.setText(Fun.Convert(" "));
	  	               }
            	         else {
		               poruka.setForeground(Color.red);
		               poruka.setText(Fun.Convert("Selektiraj cjenik za {tampu"));
		               }	  
	              }         
				    catch(Exception ep) {ep.printStackTrace();}
       }}
    );
	
	
	JB_stampa2.addActionListener
    (
    new ActionListener()
      {
       public void actionPerformed(ActionEvent A)
         {
          // Same flow as the button above, with the same authorization code "Mp25p18_4", but it
          // hands the selected bropri in par[20] to Mp25p18_26.
          int     yk      = jt.getSelectedRow();
          String par[]    = { "", "", "", "", "","","","","", "","","","","", "","","","","", "","","","","", "","","","","", "","" };
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
		  par[6] = "Mp25p18_4";
			 if (!Autorizacija.Autorizacija(par)) { Fun.Greska(f1); return; }
		  try
				   { 
                  if (yk > -1)
                  {
		               par[6] = w_operater;
		               par[20] = jt.getValueAt(yk, 0).toString();
						Mp25p18_26 myprg = new Mp25p18_26();
						myprg.main(par);
		               poruka.setForeground(Color.red);
					   poruka.setText(Fun.Convert(" "));
	  	               }
            	         else {
		               poruka.setForeground(Color.red);
		               poruka.setText(Fun.Convert("Selektiraj cjenik za {tampu"));
		               }	  
	              }         
				    catch(Exception ep) {ep.printStackTrace();}
       }}
    );
	
	JB_help.addActionListener(new ActionListener(){
  		public void actionPerformed(ActionEvent A){
		// Fun.run gets a one-element array holding the help PDF path.
		String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
		try{
		 Fun.run(ppp);
		}catch( Exception e )
        {
        e.printStackTrace();
        }
		}}
		);  
      JB_compare.addActionListener
    (
    new ActionListener()
      {
       public void actionPerformed(ActionEvent A)
         {
             // Compare needs at least two selected rows after authorization; their price list
             // numbers go as one list in par[7] to Mp25p18_30, and the same list is shown in the
             // status line.
             int     yk      = jt.getSelectedRow();
          String par[]    = { "", "", "", "", "","","","","", "","","","","", "","","","","", "","","","","", "","","","","", "","" };
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
		  par[6] = "Mp25p18_4";
			 if (!Autorizacija.Autorizacija(par)) { Fun.Greska(f1); return; }
		  try
				   { 
                  if (yk > -1)
                  {
		               par[6] = w_operater;
					   // getSelectedRows returns view indices in ascending order, so the list
					   // follows the table order, which is bropri descending.
					   int[] p_selektirani = jt.getSelectedRows();
					   int i=0;
					   int i_end = p_selektirani.length;
					    if (i_end >= 2)
					     { 	
					      String filter = "";
						  for (i=0; i < i_end; i++)
	                   	      {
		                      int broj_primke = p_selektirani[i];
		                      if (i == 0)
			                  {
			                  // The first number is followed by a space and each later one is
			                  // joined with a comma; for example, rows holding 105 and 98 give
			                  // "105 ,98".
			                  filter = jt.getValueAt(broj_primke, 0).toString()+" ";
			                  }
		                      else
		                      {
			                   filter = filter+","+jt.getValueAt(broj_primke, 0).toString();
			                  }
	                          }
			              par[7] = filter;
		               
		               Mp25p18_30.main(par);
					   
		               poruka.setForeground(Color.red);
					   poruka.setText(Fun.Convert("Selektirani "+filter));
	  	                 }
				       else
				         {
			            poruka.setForeground(Color.red);
			            poruka.setText(Fun.Convert("Selektiraj cjenik za usporedbu najmanje 2"));
					      } 	  
				     }
				   else
				      {
			            poruka.setForeground(Color.red);
			            poruka.setText(Fun.Convert("Selektiraj cjenik za usporedbu"));
					      } 	  
	             }         
   			    catch(Exception ep) {ep.printStackTrace();}
        }
       }
    );
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    // p1 holds the status label, p holds the first row of buttons, p2 holds compare, delete and
    // print-with-supplier, and p3 stacks p above p2.
    JPanel p1 = new JPanel();
    p1.add(poruka,BorderLayout.CENTER);
    JPanel p = new JPanel();
    p.add(JB_stampa,BorderLayout.CENTER);
    p.add(JB_stampa1,BorderLayout.CENTER);
    p.add(JB_trazi,BorderLayout.CENTER);
    p.add(JB_help,BorderLayout.CENTER);
    p.add(JB_pocetak,BorderLayout.CENTER);
    p.add(JB_nazad,BorderLayout.CENTER);
    JPanel p2 = new JPanel();
    p2.add(JB_compare,BorderLayout.CENTER);
    p2.add(JB_brisi,BorderLayout.CENTER);
	p2.add(JB_stampa2,BorderLayout.CENTER);
    JPanel p3 = new JPanel();
	BorderLayout border = new BorderLayout();
	p3.setLayout(border);
	p3.add(p,BorderLayout.NORTH);
    p3.add(p2,BorderLayout.SOUTH);
    JPanel textControlsPane = new JPanel();
    // XmFormLayout places components by the names given to add: the table fills the form except
    // 100 pixels at the bottom, and the label, the button row and p3 follow below it, each 3
    // pixels under the one before.
    String[] constraints = new String[13];
    constraints[0] = "jsp.left=form.left";
    constraints[1] = "jsp.right=form.right";
    constraints[2] = "jsp.top=form.top";
    constraints[3] = "jsp.bottom=form.bottom-100";
    constraints[4] = "p1.left=form.left";
    constraints[5] = "p1.right=form.right";
    constraints[6] = "p1.top=jsp.bottom+3";
    constraints[7] = "p.left=form.left";
    constraints[8] = "p.right=form.right";
    constraints[9] = "p.top=p1.bottom+3";
	constraints[10] = "p3.left=form.left";
    constraints[11] = "p3.right=form.right";
    constraints[12] = "p3.top=p.bottom";
  	
  	// Names in these constraints must match the string names passed to textControlsPane.add, or a
  	// component gets no position.
  	XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.add("jsp", jsp);
    textControlsPane.add("p1",p1);
    textControlsPane.add("p",p);
	textControlsPane.add("p3",p3);
	setContentPane(textControlsPane);
	addWindowListener
    (
     new WindowAdapter() 
      {
	    public void windowClosing(WindowEvent e) {
	    
	   }
      }
    );
  }    
	  /**
	   * Extends ColorCellRenderer so date cells get the same row tint; null shows as an empty cell
	   * and any other value is formatted as dd.MM.yyyy.
	   */
	  class DateRenderer extends ColorCellRenderer 
	   {
	private static final long serialVersionUID = 1L;
	DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

       public DateRenderer() 
            {
            super(); 
			
            } 

    /**
     * DefaultTableCellRenderer calls this for each cell while painting; formatter.format needs a
     * Date or a Number, which holds here because getFileStats always adds Date objects to the date
     * columns.
     */
    public void setValue(Object value) 
        {
        if (formatter==null) {
        formatter = DateFormat.getDateInstance();
		this.setHorizontalAlignment(SwingConstants.RIGHT);
        } 
	    setText((value == null) ? "" : formatter.format(value));
		setHorizontalAlignment(SwingConstants.RIGHT);
        }
    }
	  /**
	   * Every non-header cell passes through here, so all rows are tinted by the Status CTRL value
	   * of the same row.
	   */
	  class ColorCellRenderer extends DefaultTableCellRenderer 
   {
	private static final long serialVersionUID = 1L;

	public ColorCellRenderer() { }

	public Component getTableCellRendererComponent(JTable table, Object value, 
       boolean isSelected, boolean hasFocus, int row, int column)
    {
 	// The renderer component is reused for every cell, so the background is reset first to stop a
 	// tint from one row carrying over to the next.
 	setBackground(null);
 	Component pt = super.getTableCellRendererComponent(table, value, isSelected,
	hasFocus, row, column );
	double dug=0;

 	// Reads model column 12, Status CTRL, after converting it to a view index, and parses it as an
 	// integer.
 	dug = Integer.parseInt((String)table.getValueAt(row,table.convertColumnIndexToView(12)));
 	// When either flag is set, a status of 0 gives light green and any other value light red; for
 	// example, ctrl_status "1" shows the row in red.
 	if ((Mp25p18.w_dali_ctrl_sume == 1) || (Mp25p18.w_dali_blokada_ispravka_ctrl == 1))  //dali ima sume i dali je blokada ispravka
				{
		 		 if (dug == 0) { //Status kontrole
			 			super.setBackground(new Color(224,240,224));
						}
		 		 else 			
			 			super.setBackground(new Color(240,224,224));
        		}
        
	// The selection color is applied after the tint, so a selected row always shows light cyan
	// whatever its status.
	if(isSelected)
		{
		super.setBackground(new Color(221,255,242));
		}
	return pt;
	}
   };
   /**
    * Right-aligned renderer that formats Double values with the given DecimalFormat, shows null as
    * empty and other values through toString, and keeps the row tint.
    */
   class ColorDecimalRenderer extends ColorCellRenderer 
   {
	private static final long serialVersionUID = 1L;
	DecimalFormat formatter;
	ColorDecimalRenderer(String pattern) 
	   {
            this(new DecimalFormat(pattern));
       }

	ColorDecimalRenderer(DecimalFormat formatter)
	{
            super(); this.formatter = formatter;
	    this.setHorizontalAlignment(SwingConstants.RIGHT);
        }
    
	public void setValue(Object value) 
        {
          if (value == null) setText("");
	  else if (value instanceof Double) 
             setText(formatter.format(((Double)value).doubleValue()));
          else setText(value.toString());
        }

   };
   /**
    * Loads up to 200 price list headers for w_poduzece and w_godina under the current sql_where
    * and sql_filter, ordered by bropri descending. Each row is a 13-value Vector in vnames order.
    * It also sets w_prvi and w_zadnji, and it returns null after printing the error when anything
    * fails.
    */
   public static Vector getFileStats() {
    try {
      Vector results = new Vector();
      Vector red = null;
	  // The header table is joined to the partner and vrprom tables by company and code and
	  // restricted to siftrg 0; brdoc counts tdocarh rows with sifdok 503 for the same company,
	  // store, year and number. "order by 4" refers to the fourth select column, bropri.
	  String sql  =   "select                      t1.poduzece  "
						+",       t1.siftrg    "
                        +",       t1.godpri    "
                        +",       t1.bropri    "
                        +",       t1.brtrgok   "
                        +",       t1.datpri    "
                        +",       t1.sifpart   "
                        +",       t1.komentar  "
                        +",       t1.sifprom   "
                        +",       t1.brdost    "
                        +",       t1.datdost   "
                        +",       t1.brrac     "
                        +",       t1.datrac    "
                        +",       t1.transdoc  "
                        +",       t1.dattrans  "
                        +",       t1.doprsa    "
                        +",       t1.sysdat    "
                        +",       t1.status    "
                        +",       t1.kor_ime   "
                        +",       t1.ctrl_nabavna "
                        +",        t1.ctrl_rabat   "
						+",        t1.ctrl_status  "
                        +",        t2.nazpart1  "
                        +",       t3.nazprom   "
                        +",  ( select count(*) from tdocarh t4 "
                        +"    where t4.poduzece=t1.poduzece  "
                        +"     and t4.oj = t1.siftrg  "
                        +"     and t4.godina = t1.godpri  "
                        +"     and t4.sifdok = 503  "
                        +"     and t4.brdok = t1.bropri  "
                        +" ) as brdoc "
                        +"  from cc_tprigla_mp t1, "
                        +"       tpartner   t2, "
						+"       tvrprom    t3 "
						+"  where t1.poduzece   = ? "
						+"   and   t1.siftrg   = 0 "
						+"   and   t1.godpri   = ? "
                        +"   and   t1.sifpart  = t2.sifpart  "
                        +"   and   t1.poduzece = t2.poduzece "
                        +"   and   t1.poduzece = t3.poduzece "
                        +"   and   t1.sifprom  = t3.sifprom "
                        +sql_where
                        +sql_filter
                        +" order by 4 desc "
                        +w_limit;

    PreparedStatement stmt_read = Mp25p18.con.prepareStatement(sql);
    // Company and year are bound as strings in the order the two placeholders appear.
    stmt_read.setString(1, w_poduzece);
    stmt_read.setString(2, w_godina);
	ResultSet rs = stmt_read.executeQuery();
	Mp25p18.wbrojac=200;
    int i = 0;
    int ppp=0;
    SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
    // Stops at wbrojac rows even if the result set holds more.
    while (((i  < Mp25p18.wbrojac) && (rs.next())))
      {
	   // w_prvi is taken only from the first row, and w_zadnji is overwritten on every row so it
	   // ends as the last row's bropri.
	   if (i==0) {
	       Mp25p18.w_prvi = rs.getString("bropri");
	       }	   
       Mp25p18.w_zadnji = rs.getString("bropri");
       red = new Vector();
	   
       // The order of these adds must match vnames: bropri, brtrgok, datpri, sifpart, nazpart1,
       // sifprom, nazprom, brdost, datdost, status, kor_ime, komentar, ctrl_status.
       red.add(rs.getString("bropri"));
       red.add(rs.getString("brtrgok"));
       try {
	   // datpri is parsed as yyyy-MM-dd; when parsing fails, including on null, today's date is
	   // used, so the date column always holds a Date.
	   red.add(datpom.parse(rs.getString("datpri")));
       }catch(Exception sqlf){red.add(new Date());}
	   red.add(rs.getString("sifpart"));
       // A partner name gets the prefix "#  " when brdoc is above zero; for example, with 2
       // matching tdocarh rows "Name" becomes "#  Name".
       ppp=Fun.myGetInt(rs,"brdoc");
        if (ppp>0) 
          red.add( "#  "+rs.getString("nazpart1"));
         else 
               red.add( rs.getString("nazpart1")); 
	   red.add(rs.getString("sifprom"));
	   red.add(rs.getString("nazprom"));
	   red.add(rs.getString("brdost"));
       try {
       red.add(datpom.parse(rs.getString("datdost")));
       } catch(Exception sqlf){
		                red.add(new Date());
			            }
	   red.add( rs.getString("status"));
       red.add( rs.getString("kor_ime"));
       red.add( rs.getString("komentar"));
       // ctrl_status is kept as a string; ColorCellRenderer parses it as an integer when it paints
       // the row.
       red.add( rs.getString("ctrl_status"));
       results.add(red);
       i = i + 1;
       }
    rs.close();
    stmt_read.close();
     return results;
      } catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
        return null; 
    }
	
  }
  /**
   * Reloads the rows and installs them in the shared _model. Installing a model makes the JTable
   * rebuild its columns, so the header renderer, widths and cell renderers from the constructor
   * are applied again here.
   */
  public void pomrefresh()
   { 
   String par[] = {"","","","","","",""};
   par[0] = w_poduzece;
   par[1] = w_nivo;
   par[2] = w_skladiste;
   par[3] = w_trgovina;
   par[4] = w_godina;
   par[5] = w_status;
   par[6] = w_operater;

   Vector pom = getFileStats();
   // The same vnames vector is reused, so the headers and column count stay as in the constructor.
   _model.setDataVector(pom, vnames);
   jt.setModel(_model);
   
   MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
      	((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
      	}
	jt.getColumnModel().getColumn(0).setPreferredWidth(60);
	jt.getColumnModel().getColumn(1).setPreferredWidth(60);
	jt.getColumnModel().getColumn(2).setPreferredWidth(80);
	jt.getColumnModel().getColumn(3).setPreferredWidth(80);
	jt.getColumnModel().getColumn(4).setPreferredWidth(200);
	jt.getColumnModel().getColumn(5).setPreferredWidth(80);
	jt.getColumnModel().getColumn(6).setPreferredWidth(200); 
	jt.getColumnModel().getColumn(7).setPreferredWidth(90);
	jt.getColumnModel().getColumn(8).setPreferredWidth(90);
	jt.getColumnModel().getColumn(9).setPreferredWidth(80);
	jt.getColumnModel().getColumn(10).setPreferredWidth(150);
	jt.getColumnModel().getColumn(11).setPreferredWidth(350);
	jt.getColumnModel().getColumn(12).setPreferredWidth(80);
    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
    ColorDecimalRenderer     decimal_right  = new ColorDecimalRenderer(kune); 
    decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
    ColorCellRenderer renderer_right = new ColorCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    ColorCellRenderer renderer_center = new ColorCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
    ColorCellRenderer renderer_left = new ColorCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
	
	TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);
	
	TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);
	
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(new DateRenderer());
	
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);
	
	TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_left);

	TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_right);
	
	TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_left);
	
	TableColumn namecol7 = jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(renderer_right);	
	
    TableColumn namecol8 = jt.getColumnModel().getColumn(8);
    namecol8.setCellRenderer(new DateRenderer());	
	
    TableColumn namecol9 = jt.getColumnModel().getColumn(9);
    namecol9.setCellRenderer(renderer_center);	
	
	TableColumn namecol10 = jt.getColumnModel().getColumn(10);
    namecol10.setCellRenderer(renderer_left);
	
	TableColumn namecol11 = jt.getColumnModel().getColumn(11);
    namecol11.setCellRenderer(renderer_left);
	
	TableColumn namecol12 = jt.getColumnModel().getColumn(12);
    namecol12.setCellRenderer(renderer_left);
	
   }


   /**
    * Static entry point that lets other windows reload this list; frame must already be set by the
    * constructor.
    */
   public static void pomrefresh_s()
      {
       frame.pomrefresh();
      }
   
     /**
      * Clears the status line and always returns true.
      */
     private boolean citaj_primku_glavu(String[] args){
	    poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	    }	   

	/**
	 * Deletes one price list, whose number is args[7], from cc_tprigla_mp and then from
	 * cc_tprista_mp, both restricted to store 0 and the current company and year, in a single
	 * transaction. It returns true after the commit; on any failure it rolls back, shows a red
	 * error and returns false.
	 */
	private boolean delete_data(String[] args){
      boolean auto_commit = true;
      try{
	     // The previous auto-commit mode is saved so the finally block can restore it on the
	     // shared connection whether the deletes succeed or not.
	     auto_commit = con.getAutoCommit();
	     con.setAutoCommit(false);
	     PreparedStatement stmt = con.prepareStatement("delete from  cc_tprigla_mp "
                +"     where poduzece    = ? "
                +" and   siftrg      = 0 "
                +" and   godpri      = ? "
                +" and   bropri      = ? ");
                stmt.setString(1, Mp25p18.w_poduzece.trim());
                stmt.setString(2, Mp25p18.w_godina);
                stmt.setString(3, args[7]);
                stmt.executeUpdate(); 
                stmt.close();
				stmt = con.prepareStatement("delete from  cc_tprista_mp "
                +"     where poduzece    = ? "
                +" and   siftrg      = 0 "
                +" and   godpri      = ? "
                +" and   bropri      = ? ");
                stmt.setString(1, Mp25p18.w_poduzece.trim());
                stmt.setString(2, Mp25p18.w_godina);
                stmt.setString(3, args[7]);
                stmt.executeUpdate(); 
                stmt.close();
                // Commits only after both deletes have run, so neither table loses its rows alone.
                con.commit();
       } catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    try { con.rollback(); } catch (Exception e) { e.printStackTrace(); }
	    poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert("Greška kod brisanja cjenika !"));
        return false;
       } finally {
	    try { con.setAutoCommit(auto_commit); } catch (Exception e) { e.printStackTrace(); }
       }
       poruka.setForeground(Color.red);
	   poruka.setText(Fun.Convert("  "));
       return true;
      }
    /**
     * Reads the tchk rows for this company and program Mp25p01, sorted by the first three columns,
     * and copies column 5 of rows one to five into w_dali_dobart, w_dali_barcode, w_lindi,
     * w_skracena and w_dalipitati. A non-numeric value stops at that flag through the catch, and
     * the method always returns true.
     */
    private boolean read_chk() {
    try {
      String sql = "select * from tchk where  poduzece     = ? "
                  +" and program  = 'Mp25p01' "
                  +" order by 1,2,3 ";
      PreparedStatement stmt_read = Mp25p18.con.prepareStatement(sql);
      stmt_read.setString(1, Mp25p18.w_poduzece);
	  ResultSet rs = stmt_read.executeQuery();
	
      if (rs.next())
      {
	   w_dali_dobart = Integer.parseInt(rs.getString(5));
	  
      }   
      if (rs.next())
      {
       w_dali_barcode = Integer.parseInt(rs.getString(5));
       
      }
      if (rs.next())
      {
       w_lindi = Integer.parseInt(rs.getString(5));
       
      }
	  if (rs.next())
      {
       w_skracena = Integer.parseInt(rs.getString(5));
       
      }
	  if (rs.next())
      {
       w_dalipitati = Integer.parseInt(rs.getString(5));
       
      }
      
      rs.close();
      stmt_read.close();
	}
	 catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
    }
     return true;
       }
   
   /**
    * Shows a yes/no dialog with a checkbox whose starting state comes from Fun.GetChk for
    * "Mp25p01_4" at position 5. w_dali_kontrolirana follows the checkbox whichever button is
    * pressed, and the method returns true only for YES, which JOptionPane reports as 0.
    */
   public static boolean DaNe_Kontrola_Dialog(JFrame frame,String poruka)
  {
  JCheckBox       b_kontrola = new JCheckBox();
  b_kontrola.setSelected(false);
  int w_dali_kontrola_selected = Fun.GetChk(Mp25p18.con,w_poduzece,"Mp25p01_4",5);
  b_kontrola.setSelected(false);
  if (w_dali_kontrola_selected == 1) { b_kontrola.setSelected(true); }
  Object[] array = {new JLabel("Označiti primku kao kontroliranu "),b_kontrola};
  int n = JOptionPane.showConfirmDialog(frame,array,poruka,JOptionPane.YES_NO_OPTION);
  w_dali_kontrolirana=0;
  if( b_kontrola.isSelected() ) { w_dali_kontrolirana=1; }
  if (n == 0){ return true; }
  else       { return false; }
  }

  private boolean update_status_1(String w_bropri) {
       return true;
       }

/**
 * Calls update_status_1 with the bropri of every selected row; it returns true at once when
 * nothing is selected, and on an exception it shows a red error and returns false.
 */
private boolean update_status_array() {
        try{
	    int[] p_selektirani = Mp25p18.jt.getSelectedRows();
	    int i=0;
	    int i_end = p_selektirani.length;
	    if (i_end == 0){ return true; }
	    for (i=0; i < i_end; i++)
	      {
		  int yk = p_selektirani[i];
		  Mp25p18.this.update_status_1(Mp25p18.jt.getValueAt(yk, 0).toString());
	      }
	    }    	
	 catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert("Greška kod otvaranja primke !"));
	    return false;
    }
     return true;
       }

   /**
    * args must hold at least seven values: company, level, warehouse, store, year, status and
    * operator, in that order.
    */
   public static void main(String[] args)
     { 
    w_poduzece = args[0]; 
    w_nivo     = args[1]; 
    w_skladiste= args[2]; 
    w_trgovina = args[3];
    w_godina   = args[4]; 
	w_status   = args[5]; 
	w_operater = args[6];     
   try{
		// A failure to load the options is only printed; the get calls that follow then fall back
		// to "N/A".
		try {IniXml.IniXml();} catch (Exception ep ){ep.printStackTrace();}
		helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
                pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A");
                acrobatpath    = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver    = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl    = IniXml.opcije.get("dbUrl", "N/A");
		dbUser    = IniXml.opcije.get("dbUser", "N/A");
		dbPassword    = IniXml.opcije.get("dbPassword", "N/A");
		try {
		String databaseDriverName = dbDriver;
		// The driver class is loaded by name before the connection opens; if either step fails the
		// error is printed and con keeps its previous value, which is null on first start.
		Class.forName(databaseDriverName).newInstance();
		
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		}
    Mp25p18 tf = new Mp25p18();
	tf.addWindowListener
    (
     new WindowAdapter()
      {
         // Closes the shared connection when the window closes.
         public void windowClosing(WindowEvent e) { try {
		                         con.close();
	                                 System.gc();
	                            }catch (Exception sqle) {
		                         sqle.printStackTrace();
		                         System.out.println(sqle.getMessage());
	                            }}
      }
    );  
    tf.setVisible(true);
	}
	catch(Exception e) {e.printStackTrace(); System.out.println("Error in main");}
  }
     
  
  }
