/*
 * Shows and edits one customer's archived card entries in table f_tkart_arh for one company, next
 * to that customer's memberships from f_tclan. The constructor reads the company context and an
 * optional customer id from args, builds the input fields with their lookup combos and the two
 * read-only tables, and lays everything out with XmFormLayout. Focus on the date field checks the
 * customer, loads both tables on first entry and then locks the customer field. OK either inserts
 * or updates an entry inside a transaction on the shared connection con, depending on w_ispravak.
 * Ispravak loads a selected row into the fields and switches to edit mode, and Brisanje deletes
 * the row being edited. w_broj_stavke is shared by several methods and means something different
 * after each one, so the order of calls matters.
 */
package hr.obradex.ft.ft04p01;

import hr.obradex.ft.ft03p02.Ft03p02_5;
import hr.obradex.util.F_Tsprave_Combo;
import hr.obradex.util.F_radnici_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrplac_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Buttons get their own anonymous listeners; the class-level actionPerformed required by
 * ActionListener does nothing.
 */
public class Ft04p01_1 extends MyJFrame implements ActionListener
{
	private static final long serialVersionUID = 1L;

    /**
     * Base name of the help PDF: whelp runs helpDirectory + "/" + w_prghelp + ".pdf".
     */
    public    String w_prghelp       = "Ft04p01_1";

	 /**
	  * The directory and path settings are filled in the constructor from IniXml.opcije, each
	  * falling back to "N/A" when the option is absent.
	  */
	 public String  helpDirectory              = ""; 
	 public String  databaseDirectory          = ""; 
	 public String  sNameOfPdf                 = ""; 
	 public String  acrobatpath                = ""; 
	 public String  pdfDirectory               = ""; 
	
	  public String dbDriver = "";
	  public String dbUrl = "";
	  public String dbUser = "";
	  public String dbPassword = "";
	  /**
	   * Pattern for w_datum, defaulting to dd/MM/yyyy and overridable by the "dateFormat" option.
	   * ins_stavka, upd_stavka and the archive methods slice the text by position (day 0-1, month
	   * 3-4, year from 6), so any pattern set here must keep that layout.
	   */
	  String dateFormat="";
	 
      /**
       * Shared connection, fetched again from IniXml.getConnection before most database work; OK
       * and Brisanje switch auto-commit off on it around their writes.
       */
      public Connection con;
      /**
       * Company context copied from args[0] to args[6]; p_poduzece is parsed with Integer.parseInt
       * for every query, so it must be numeric.
       */
      public String p_poduzece      ="0";
      public String p_nivo          ="0";
      public String p_skladiste     ="0";
      public String p_trgovina      ="0";
      public String p_godina        ="0";
      public String p_status        ="0";
      public String p_operater      ="";
      /**
       * Customer id from args[7]; 0 when the argument is missing or not a number, and only a value
       * above 0 preloads the tables in the constructor.
       */
      public int p_korisnik      =0;
      
      /**
       * When true, ColorCellRenderer1 paints the description column of jt in white; the wopis
       * button flips it.
       */
      public boolean w_nevidljiv_opis =true;
      public int w_stavka=0;
      public int wmjezad=0;

      public  String p_datumk       ="";
      
	  String stdateFormat="dd.MM.yyyy";
	  public static JComponent p_artikal;

	  /**
	   * Price read from f_tsprave.cijena by ctrl_sifsp, copied into w_iznos when that field gains
	   * focus while empty in insert mode.
	   */
	  public double w_cije=0;
	  
	  
	  /**
	   * Status line under the table: green for success messages, red for errors and prompts.
	   */
	  JLabel poruka ,linija ,linija1;	  
   public String werrmsg   ="";
   
   /**
    * Input fields, each with its own DecimalFormat, MaskFormatter or date format; their text is
    * parsed back with Integer.parseInt or MyDouble.parseDouble when writing.
    */
   public JFormattedTextField  w_sifpart, w_redbr,w_datum,w_sifsp,w_opis,w_status,w_iznos,w_iznos2,w_trajanje,w_usluga,w_sifplac;
   public JLabel l_sifpart2 ;
   public JFrame frame    ;
   public Tpartner_Combo         Csifpart;
   public F_Tsprave_Combo        Csifsp;
   public F_radnici_Combo        Csifspx;
   public Tvrplac_Combo          Cvrplac;
   
   /**
    * Receives pomrefresh on window close and after a committed delete.
    */
   Ft04p01                   parent;
   Ft04p01_1                 f1;
   private JTable jt,jt2;
   /**
    * Fixed row count of jt. getFileStats allocates this many blank rows and citaj_broj_stavke and
    * clear_table loop over exactly this many; citaj_podatke writes by row index, so a customer
    * with more entries than this makes it fail inside its try and return false.
    */
   public int wbrojac         =999;
   /**
    * Name of the service read by ctrl_sifsp; set to empty when the code is not found.
    */
   public String  w_nazsp    ="";
   /**
    * Reused counter: the last row filled in citaj_podatke, the next free item number after
    * citaj_broj_stavke, the oid of the edited row after citaj_stavku, and the next jt2 row in
    * citaj_clanarine. Read it only right after the method whose meaning you need.
    */
   public int w_broj_stavke = 0;
   /**
    * Description text loaded from f_tkpref by citaj_preference; keeps its previous value when no
    * preference row exists.
    */
   public String w_komentar_txt = "";
   /**
    * 0 means OK inserts a new entry, 1 means OK updates the row loaded by citaj_stavku.
    * upd_stavka, brisi_stavku and clear_table set it back to 0.
    */
   public int w_ispravak = 0;
  final JButton wok;

  /**
   * Ten jt columns; index 5 (Red.br) is scanned by citaj_broj_stavke to find the next number and
   * index 9 holds the oid read by citaj_stavku.
   */
  String[] titles = { "Stavka", "Datum" , "Usluga" , "Naziv usluge" , "opis" ,  "Red.br", "Iznos ","Iznos2","Trajanje ","OID " };
  /**
   * Four jt2 columns filled by citaj_clanarine: service name, start date, end date, description.
   */
  String[] titles2= { "Usluga","Datumod","datumdo","opis"};
  
  /**
   * args must hold at least seven elements, since args[0] to args[6] are read without a length
   * check; args[7] is optional.
   */
  public Ft04p01_1(String[] args  , Ft04p01 prnt)	throws ParseException
  
  //=======================================================================
  {
     // konstruktor
	 super.setTitle("Arhivirana kartica korisnika");

     p_poduzece      =args[0];
 	 p_nivo          =args[1];
 	 p_skladiste     =args[2];
 	 p_trgovina      =args[3];
 	 p_godina        =args[4];
 	 p_status        =args[5];
	 p_operater      =args[6];
     dateFormat      = "dd/MM/yyyy";
     
 	 f1             =this;
 	 parent         = prnt;
 	 
 	 // A missing args[7] or non-numeric text both end here as customer 0.
 	 try
     {
      p_korisnik      =Integer.parseInt(args[7]);
     }
     catch (Exception ep)
     {
    	 p_korisnik = 0;
     }

  
     //----------------------------------------------------------------
     	
     try
     {
       // Loads the settings; a failure is only printed and the get calls below then return their
       // defaults.
       IniXml.IniXml();
     }
     catch  (Exception ep)
     {
        ep.printStackTrace();	   
     }
	
     helpDirectory           = IniXml.opcije.get("helpDirectory"      ,"N/A");
     databaseDirectory       = IniXml.opcije.get("databaseDirectory"  ,"N/A");
     pdfDirectory            = IniXml.opcije.get("pdfDirectory"       ,"N/A");
     acrobatpath             = IniXml.opcije.get("acrobatpath"        ,"N/A");
     dateFormat              = IniXml.opcije.get("dateFormat"         ,"dd/MM/yyyy");
     
     
	  // Initial connection; later methods fetch it again before use.
	  con=IniXml.getConnection();
      
      setSize(1024,700);
      Fun.center(this);
      // Closing the window tells the parent screen to refresh.
      this.addWindowListener(
        new WindowAdapter(){public void windowClosing(WindowEvent e)	{prnt.pomrefresh();}}	);

	 
	  // Each '*' in the mask accepts any character, so the mask length sets the longest
	  // description the field takes; if the mask cannot be built, f_opis stays null.
	  MaskFormatter f_opis      = null;
	  DecimalFormat f_sifpart   = new DecimalFormat("#####0");
	  DecimalFormat f_sifsp     = new DecimalFormat("#####0");

	  
	  DecimalFormat f_redbr     = new DecimalFormat("#######0");
	  
	  try
	  {
		 f_opis      = new MaskFormatter("******************************************************************************************");
	  }
	  catch (java.text.ParseException excc ) {}
	  

	  w_sifpart = new JFormattedTextField(f_sifpart );
	  w_sifpart.setValue(new Integer(0));
	  w_sifpart.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
	  JLabel l_sifpart = new JLabel(Fun.Convert("Korisnik"));
      w_sifpart.setToolTipText(Fun.Convert("korisnik za kojeg radimo")   );
      w_sifpart.setColumns(5);
      Csifpart = new Tpartner_Combo         (w_sifpart,15,p_poduzece);
      // The field is first set to 0, then given the preset customer id once Tpartner_Combo has
      // been built on it.
      w_sifpart.setValue(new Integer(p_korisnik));
      Csifpart.setToolTipText(Fun.Convert("Izaberi korisnika za kojeg unosimo karticu !"));
      
      l_sifpart2 = new JLabel(" ");

      w_redbr   = new JFormattedTextField(f_redbr );
      w_redbr.setValue(new Integer(1));
      w_redbr.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
      JLabel l_redbr  = new JLabel(Fun.Convert("Red.br"));
      w_redbr.setToolTipText(Fun.Convert("Redni broj stavke")   );
      w_redbr.setColumns(3);
      // Disabled because the program fills it: the next item number in insert mode, or the row oid
      // in edit mode, which upd_stavka and brisi_stavku use as their WHERE key.
      w_redbr.setEnabled(false);

      // Starts at today; the text must keep the two-digit day, month and year positions sliced
      // when saving.
      w_datum      =  new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
      w_datum.setValue(new java.util.Date());
      w_datum.setHorizontalAlignment(javax.swing.JTextField.LEFT);
      JLabel l_datum   = new JLabel("Datum");
      l_datum.setLabelFor(w_datum);	 
      w_datum.setToolTipText("Datum unosa")   ;
      w_datum .setColumns(6);

      
      w_sifsp      = new JFormattedTextField(f_sifsp );
      w_sifsp.setValue(new Integer(0));
      w_sifsp.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
      JLabel l_sifsp   = new JLabel("Sprava-usluga");
      l_sifsp.setLabelFor(w_sifsp);	 
      w_sifsp.setToolTipText("Usluga ili sprava za koju se koristi \u010dlanarina")   ;
      w_sifsp.setColumns(6);
      // Service lookup combo bound to w_sifsp for the current company.
      Csifsp        = new F_Tsprave_Combo(w_sifsp,15,Integer.parseInt(p_poduzece));

      // Description field limited by the mask above.
      w_opis  =   new JFormattedTextField(f_opis);
      w_opis.setValue(new String(""));
      JLabel l_opis            = new JLabel("Opis");
      l_opis.setLabelFor(w_opis);
      w_opis.setToolTipText("Opis")   ;
      w_opis.setColumns(50);
      

      // Amount fields show two decimals; the text is parsed back with MyDouble.parseDouble on
      // save.
      DecimalFormat f_iznos   = new DecimalFormat("######0.00");
	  w_iznos = new JFormattedTextField(f_iznos );
	  w_iznos.setValue(new Double(0));
	  w_iznos.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
	  JLabel l_iznos            = new JLabel(Fun.Convert("Iznos"));
	  w_iznos.setToolTipText(Fun.Convert("Iznos"));
	  w_iznos.setColumns(5);
      
	  DecimalFormat f_iznos2   = new DecimalFormat("######0.00");
	  w_iznos2 = new JFormattedTextField(f_iznos2 );
	  w_iznos2.setValue(new Double(0));
	  w_iznos2.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
	  new JLabel(Fun.Convert("Iznos2"));
	  w_iznos2.setToolTipText(Fun.Convert("Iznos2"));
	  w_iznos2.setColumns(5);
      
	  new DecimalFormat("######0.00");
	  // Duration reuses the two-decimal format of w_iznos2 and is written as a double.
	  w_trajanje = new JFormattedTextField(f_iznos2 );
	  w_trajanje.setValue(new Double(0));
	  w_trajanje.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
	  JLabel l_trajanje            = new JLabel(Fun.Convert("Minuta"));
	  w_trajanje.setToolTipText(Fun.Convert("Trajanje usluge u minutama"));
	  w_trajanje.setColumns(5);
      
      
      
      DecimalFormat f_izvrsio  = new DecimalFormat("###0");
      w_usluga = new JFormattedTextField(f_izvrsio );
      w_usluga.setValue(new Integer(0));
      w_usluga.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
      JLabel l_usluga             = new JLabel("Obavio");
      l_usluga.setLabelFor(w_usluga);
      w_usluga.setToolTipText("Uslugu obavio");
      w_usluga.setColumns(3);
      // Combo for the person who performed the service; the id in w_usluga is stored in column
      // sifrax.
      Csifspx   = new F_radnici_Combo  (w_usluga,15,Integer.parseInt(p_poduzece));

      DecimalFormat f_sifplac   = new DecimalFormat("#####0");
	  w_sifplac = new JFormattedTextField(f_sifplac );
	  w_sifplac.setValue(new Integer(0));
      new JLabel(Fun.Convert("[ifra pla}anja "));
      w_sifplac.setToolTipText(Fun.Convert("Vrsta pla}anja s kojom je napla}eno")   );
      w_sifplac.setColumns(3);
      // Payment type combo bound to w_sifplac.
      Cvrplac        = new Tvrplac_Combo    (w_sifplac,15,p_poduzece);
      
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.green.darker());
      
      linija = new JLabel("____________________________________________________________________________________________");
      linija.setHorizontalAlignment(JLabel.CENTER);
      linija.setForeground(Color.black.darker());

      linija1 = new JLabel("_______________________________________________________________________________________________________");
      linija1.setHorizontalAlignment(JLabel.CENTER);
      linija1.setForeground(Color.black.darker());
      
      
      //----------------------------------------------------------------
	  // listeneri
	  //----------------------------------------------------------------
      
      addWindowFocusListener(new WindowFocusListener()
      {
           public void windowLostFocus(WindowEvent ev) {}
          	// When the window regains focus with no service entered, focus moves to w_datum, whose
          	// listener re-checks the customer.
          	public void windowGainedFocus(WindowEvent e)
	        {
           	  if (Integer.parseInt(w_sifsp.getText().trim()) == 0 )
			  {
	        	  Fun.MyDebug("dobio fokusss main window-"+w_sifsp.getText().trim());	
				 w_datum.requestFocus(); 
			  }  
	       }  
      });
      
      // In insert mode, entering the description with a zero amount reads the service price via
      // ctrl_sifsp (which also fills w_iznos2) and puts it into w_iznos.
      w_opis.addFocusListener(new FocusAdapter() 
	  {
		  public void focusGained(FocusEvent e) 
		  {
			  double w_izn = MyDouble.parseDouble(w_iznos.getText().trim());
			  if (w_izn   == 0  && w_ispravak == 0 ) 
			  {
			     ctrl_sifsp();
		         w_iznos.setValue(new Double(w_cije));
			  }
		  }
	   });
      
      
      // Same price prefill as for w_opis, so the amount is filled whichever of the two fields the
      // user reaches first.
      w_iznos.addFocusListener(new FocusAdapter() 
	  {
		  public void focusGained(FocusEvent e) 
		  {
			  double w_izn = MyDouble.parseDouble(w_iznos.getText().trim());
			  if (w_izn   == 0  && w_ispravak == 0 ) 
			  {
			     ctrl_sifsp();
		         w_iznos.setValue(new Double(w_cije));
			  }
		  }
	   });
      
		
		// Date field is the gate for a customer: without a valid one, focus goes back to w_sifpart
		// with a prompt.
		w_datum.addFocusListener(new FocusAdapter() 
		  {
			  public void focusGained(FocusEvent e) 
			  {
				
					 if (ctrl_partner() == false)
					 { 
						w_sifpart.requestFocus();
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Unesi korisnika"));
					 }
					 else
					 {
						 // w_sifpart is still enabled only on the first successful check, so the
						 // tables load once per customer; later focus only re-runs ctrl_partner.
						 if (w_sifpart.isEnabled())
						 {
							 citaj_clanarine();
							 citaj_podatke()  ;
						 }
						 // Locking the field and its combo fixes the customer for the rest of the
						 // session.
						 w_sifpart.setEnabled(false);
						 Csifpart.getComponent(0).setEnabled(false);
					 }	  
				  
			  }
		   });

      
    // podaci i naslovi za JTable =================================================

		Object[][] stats = getFileStats();
		   
	      
		// Cells cannot be edited by the user, but setValueAt called from code still writes to the
		// model, which is how citaj_podatke fills the table.
		jt= new JTable(stats, titles )	
		{
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int rowIndex, int mColIndex) 
			{
				return false;
			}		
		};
	

		// Auto-resize is off so the preferred widths below hold and the table scrolls
		// horizontally.
		jt.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
	
		jt.setSelectionBackground(new Color(221,255,242));
		jt.setColumnSelectionAllowed(false);
		Font pomfont = new Font("Dialog",Font.BOLD  ,15);		
		jt.getTableHeader().setFont(pomfont);
	
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		
		// Gives every jt column the multi-line header renderer.
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) 
		{
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		// Preferred widths in pixels for the ten jt columns, in titles order.
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(100);    
		jt.getColumnModel().getColumn(2).setPreferredWidth(100);    
		jt.getColumnModel().getColumn(3).setPreferredWidth(220);    
		jt.getColumnModel().getColumn(4).setPreferredWidth(472);  
		jt.getColumnModel().getColumn(5).setPreferredWidth(100);
		jt.getColumnModel().getColumn(6).setPreferredWidth(100);    
		jt.getColumnModel().getColumn(7).setPreferredWidth(100);    
		jt.getColumnModel().getColumn(8).setPreferredWidth(100);    
		jt.getColumnModel().getColumn(9).setPreferredWidth(120);    

	      // Plain renderers for right, left and centered cells.
	      DefaultTableCellRenderer right  = new DefaultTableCellRenderer();
	      right.setHorizontalAlignment(SwingConstants.RIGHT);

	      DefaultTableCellRenderer left  = new DefaultTableCellRenderer();
	      left.setHorizontalAlignment(SwingConstants.LEFT);

	      DefaultTableCellRenderer centar   = new DefaultTableCellRenderer();
	      centar.setHorizontalAlignment(SwingConstants.CENTER);

	      // Renderer that can hide the description text, driven by w_nevidljiv_opis.
	      ColorCellRenderer1            renderer_opis   =  new ColorCellRenderer1(); 
	      renderer_opis.setHorizontalAlignment(JLabel.LEFT);
	      
	      TableColumn c0,c1,c2,c3,c4,c6,c7,c8,c9;
	      
	      c0 = jt.getColumnModel().getColumn(0);
	      c0.setCellRenderer(right);
	      
	      c1 = jt.getColumnModel().getColumn(1);
	      c1.setCellRenderer(right);
	      
	      c2 = jt.getColumnModel().getColumn(2);
	      c2.setCellRenderer(right);
	      
	      c3 = jt.getColumnModel().getColumn(3);
	      c3.setCellRenderer(left);
	      
	      c4 = jt.getColumnModel().getColumn(4);
	      c4.setCellRenderer(left);
	      
	      jt.getColumnModel().getColumn(5);
	      // This replaces the left renderer on column 4 (opis) with renderer_opis; column 5 keeps
	      // the table's default renderer.
	      c4.setCellRenderer(renderer_opis);
	      
	      c6 = jt.getColumnModel().getColumn(6);
	      c6.setCellRenderer(right);
	      
	      c7 = jt.getColumnModel().getColumn(7);
	      c7.setCellRenderer(right);
	      
	      c8 = jt.getColumnModel().getColumn(8);
	      c8.setCellRenderer(right);
	      
	      c9 = jt.getColumnModel().getColumn(9);
	      c9.setCellRenderer(right);
	      
	      
	      
	      
      
      // Scroll pane for jt, named "jsp" in the layout constraints.
      JScrollPane jsp =  new JScrollPane( jt  );   
     

      
      
      // Twenty blank rows to start with; citaj_clanarine appends more when needed.
      Object[][] stats2 = getFileStats2();
      
      // An explicit DefaultTableModel, because citaj_clanarine casts jt2's model to it to call
      // addRow.
      jt2 = new JTable(new DefaultTableModel(stats2, titles2))
		{
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int rowIndex, int mColIndex) 
			{
				return false;
			}		
		};
	

		jt2.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
	
		jt2.setSelectionBackground(new Color(221,255,242));
		jt2.setColumnSelectionAllowed(false);
		
		while (enum1.hasMoreElements()) 
		{
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}	
      
		// Widths for the four membership columns.
		jt2.getColumnModel().getColumn(0).setPreferredWidth(140);
		jt2.getColumnModel().getColumn(1).setPreferredWidth(85);    
		jt2.getColumnModel().getColumn(2).setPreferredWidth(85);    
		jt2.getColumnModel().getColumn(3).setPreferredWidth(300);    

	      
	      
	      // ColorCellRenderer tints each membership row by its end date in column 2.
	      ColorCellRenderer renderer_right  =   new ColorCellRenderer(); 
	      renderer_right.setHorizontalAlignment(JLabel.RIGHT);

	      ColorCellRenderer renderer_center =   new ColorCellRenderer();
	      renderer_center.setHorizontalAlignment(JLabel.CENTER);

	      ColorCellRenderer renderer_left   =   new ColorCellRenderer();
	      renderer_left.setHorizontalAlignment(JLabel.LEFT);


	      TableColumn cc0,cc1,cc2,cc3;
	      
	      cc0 = jt2.getColumnModel().getColumn(0);
	      cc0.setCellRenderer(renderer_left);
	      
	      cc1 = jt2.getColumnModel().getColumn(1);
	      cc1.setCellRenderer(renderer_right);
	      
	      cc2 = jt2.getColumnModel().getColumn(2);
	      cc2.setCellRenderer(renderer_right);
	      
	      cc3 = jt2.getColumnModel().getColumn(3);
	      cc3.setCellRenderer(renderer_left);
	      
	      

	      
	     JScrollPane jsp2 =  new JScrollPane(jt2);
	     
	// panel
	 JPanel textControlsPane = new JPanel();            
	 

	// gumbi na panelu ==================================================     
	      wok=new JButton   ("OK");
	      // Buttons are final so the anonymous listeners below can refer to them.
	      final JButton wispravak=new JButton ("Ispravak");
	      final JButton wbrisanje=new JButton ("Brisanje");
	      final JButton wstampa=new JButton   ("\u0160tampa");
	      final JButton wcancel=new JButton(Fun.Convert("Clear"));
	      final JButton whelp=new JButton (Fun.Convert("Pomo}"));
	      final JButton wopis=new JButton (Fun.Convert("Opis"));
	      final JButton wpref=new JButton (Fun.Convert("Pref"));
	      final JButton wrek=new JButton (Fun.Convert("Rekapitulacija"));

	      // Alt-key mnemonics for the buttons.
	      wok.setMnemonic(KeyEvent.VK_O);
	      wispravak.setMnemonic(KeyEvent.VK_I);
	      wbrisanje.setMnemonic(KeyEvent.VK_B);
	      wstampa.setMnemonic(KeyEvent.VK_P);
	      wcancel.setMnemonic(KeyEvent.VK_C);
	      whelp.setMnemonic(KeyEvent.VK_H);
	      wpref.setMnemonic(KeyEvent.VK_F);
	      
 	      final JButton JB_arhiva=new JButton   (Fun.Convert("Arhiviraj"));
 	      
 	      
 	      // These four buttons are placed by the layout but hidden, so their actions cannot be
 	      // reached from the screen.
 	      wstampa.setVisible(false);
 	      JB_arhiva.setVisible(false);
 	      wopis.setVisible(false);
 	      wpref.setVisible(false);
 	      
 	      
 	      
 	      
 	      // Validates with ctrl_all, then saves through ins_data inside one transaction; a false
 	      // result becomes an exception so that the rollback path runs.
 	      wok.addActionListener(new ActionListener()
	      {
		 public void actionPerformed(ActionEvent e)
		 {
			
			 poruka.setText(" "); 
			// ctrl_all writes its own error message and focuses the bad field, so nothing else
			// happens on failure.
			if (ctrl_all()== true) 
			{   
		     poruka.setText(" ");	
			 try
			 {
			    // Commit and rollback cover the writes only if IniXml.getConnection returns this
			    // same connection, because ins_stavka and citaj_podatke fetch it again.
			    con=IniXml.getConnection(); 
				con.setAutoCommit(false);
				if (ins_data() == false)  throw new Exception(" Greska kod dodavanja  !!");
				con.commit();
			 }	
			 catch (Exception sqle)
			 {
				try 
				{
				    // Rollback, restoring auto-commit and showing the error share one try, so a
				    // failing rollback skips the dialog silently.
				    con.rollback();
				    con.setAutoCommit(true);
				    System.out.println("rollback");
				    Fun.ErrDialog(null,sqle.getLocalizedMessage());
				}
				catch  (Exception e1)
			 	{
			 	}
			  }
			  try 
			  {
				// Auto-commit is restored after both success and failure.
				con.setAutoCommit(true);
			  }
			  catch (Exception e1)	{}
			   
			} 
		  }
	      } );
 	      
	      // Loads the selected jt row into the fields and switches to edit mode; without a
	      // selection only a red prompt is shown.
	      wispravak.addActionListener(new ActionListener()
	      {
		 public void actionPerformed(ActionEvent e)
		 {
			 poruka.setText(" ");
			 // -1 when no row is selected; a selected blank row makes citaj_stavku fail to parse
			 // its oid and return false.
			 int yk = jt.getSelectedRow();
			 
			 try
			 {
			     if (yk  > -1 )
 				 {
			    	 citaj_stavku(yk);
 				 }	 
			     else
		 		 {
					 poruka.setForeground(Color.red);
					 poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
 				 }			
			   
			 }	
			 catch (Exception ep)
			 {
				ep.printStackTrace(); 
			 }
			 
		 }
	      }
	      );
 	      
	      
	      // Deletes the row being edited, after a yes/no confirmation, inside its own transaction.
	      wbrisanje.addActionListener(new ActionListener()
	      {
		 public void actionPerformed(ActionEvent e)
		 {
			 
			 poruka.setText(" ");	
			 try
			 {
				// A delete is only allowed in edit mode with a service present, because
				// brisi_stavku takes its key from w_redbr, which holds an oid only after
				// citaj_stavku.
				if (Integer.parseInt(w_sifsp.getText().trim()) == 0 || w_ispravak == 0 )
				{   
		   		    poruka.setForeground(java.awt.Color.red);
		   		    poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));
		   		}    
		        else
				{
		 	  	   if(Fun.DaNeDialog(null,Fun.Convert("@elite li stvarno brisati stavku ?"))) 
		       	   {
		 		   try
	           	   {
				     // Uses the connection already in con without fetching it again first.
				     con.setAutoCommit(false);
	           	     if (brisi_stavku() == false)  throw new Exception(" Greska kod brisanje  !!");
	        	     con.commit();
			         // The parent refreshes only after a successful commit.
			         if (parent != null)  parent.pomrefresh();
	        	    
	           	   }	
		           catch (Exception sqle)
		           {
	        	    try 
	                {
	                    con.rollback();
	                    con.setAutoCommit(true);
	                    System.out.println("rollback");
	                    Fun.ErrDialog(null,sqle.getLocalizedMessage());
	                }
	        	    catch  (Exception e1)
	                {
	                }
	               }
	               try 
		           {
				      con.setAutoCommit(true);
		           }
		           catch (Exception e1)	{}
			 	 }
		   		}    
			   }
			   catch (Exception ep)
		       {
					ep.printStackTrace(); 
		       }
  		 }
	      }
	      );
	      
	      // Builds a 13-slot parameter array from the context and the customer, and only checks
	      // that a customer is set.
	      wstampa.addActionListener(new ActionListener()
	      {
		 public void actionPerformed(ActionEvent e)
		 {
			 String[] par = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", ""};
		     par[0]      = p_poduzece;
 		     par[1]      = p_nivo;
 		     par[2]      = p_skladiste;
 		     par[3]      = p_trgovina;
 		     par[4]      = p_godina;
 		     par[5]      = p_status;
 		     par[6]      = "Ft03p01_5";
			 try
			 {
				 par[6]      = p_operater;
			     par[7]      = w_sifpart.getText().trim()  ;
			    
			     // Customer 0 means none chosen yet; a non-numeric customer text throws and is
			     // only printed.
			     if (Integer.parseInt(w_sifpart.getText().trim()) == 0 )
				 {   
			    	 poruka.setForeground(java.awt.Color.red);
			    	 poruka.setText(Fun.Convert("A da prvo napravimo dokument??"));
				 }
			     else
				 {
			    	 poruka.setForeground(Color.red);
					 poruka.setText(Fun.Convert(""));
				 }	  
			 } 
			 
			 catch (Exception ep)
			 {
				ep.printStackTrace(); 
			 }
		 }
	      });
		
	      // Fills a parameter array and loads the customer's preference text for the current
	      // service into w_komentar_txt.
	      wpref.addActionListener(new ActionListener()
	      {
		 public void actionPerformed(ActionEvent e)
		 {
			 String[] par = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", ""};
		     par[0]      = p_poduzece;
 		     par[1]      = p_nivo;
 		     par[2]      = p_skladiste;
 		     par[3]      = p_trgovina;
 		     par[4]      = p_godina;
 		     par[5]      = p_status;
 		     par[6]      = "Ft03p01_5";
			 try
			 {
				 par[6]      = p_operater;
			     par[8]      = w_sifpart.getText().trim()  ;
			     par[9]      = w_sifsp.getText().trim()  ;
			     // Needs numeric text in w_sifpart and w_sifsp, since citaj_preference parses
			     // both.
			     citaj_preference(); 
			     par[10]      = w_komentar_txt;
					 poruka.setForeground(Color.red);
					 poruka.setText(Fun.Convert(""));
			 }
			 
			 catch (Exception ep)
			 {
				ep.printStackTrace(); 
			 }
		 }
		 
	      });
	      
	      // Opens Ft03p02_5 with a 20-slot parameter array carrying the context, operator,
	      // customer, service, performer and the flag "1" in slot 10.
	      wrek.addActionListener(new ActionListener()
	      {
		 public void actionPerformed(ActionEvent e)
		 {
			 String[] par = new String[]{"", "", "", "", "", "", "", "", "","", "", "", "", "", "", "", "", "", "",""};
		     par[0]      = p_poduzece;
 		     par[1]      = p_nivo;
 		     par[2]      = p_skladiste;
 		     par[3]      = p_trgovina;
 		     par[4]      = p_godina;
 		     par[5]      = p_status;
 		     par[6]      = "Ft03p01_5";
 		    
			 try
			 {
				 par[6]      = p_operater;
			     par[7]      = w_sifpart.getText().trim()  ;
			     par[8]      = w_sifsp.getText().trim()  ;
			     par[9]      = w_usluga.getText().trim()  ;
				 par[10]      = "1";

			     // Ft03p02_5 is opened only once a customer is chosen.
			     if (Integer.parseInt(w_sifpart.getText().trim()) == 0 )
				 {   
			    	 poruka.setForeground(java.awt.Color.red);
			    	 poruka.setText(Fun.Convert("A da prvo napravimo dokument??"));
				 }
			     else
				 {	
					 // Both a constructor call and the static main receive the same par array.
					 new Ft03p02_5(par);
					 Ft03p02_5.main(par);
			    	 poruka.setForeground(Color.red);
					 poruka.setText(Fun.Convert(""));

				 }	  
					 
			 }
			 
			 catch (Exception ep)
			 {
				ep.printStackTrace(); 
			 }
			 
		 }
		 
	      });
	      
	      
		
	      
	      
 	      wcancel.addActionListener(new ActionListener()
	      {
 	    	  public void actionPerformed(ActionEvent e)
 	    	  {
 	    	  }
	      });
 	      
 	      // Toggles hiding of the description column and reloads the table so the new state is
 	      // drawn.
 	      wopis.addActionListener(new ActionListener()
	      {
		 public void actionPerformed(ActionEvent e)
		 {
			 if (w_nevidljiv_opis == true)
			 {
				 w_nevidljiv_opis = false;
			 }
			 else
			 {
				 w_nevidljiv_opis = true;
			 }
			 citaj_podatke();
			    
		 }
	      });

	      // Opens this screen's help PDF through Fun.run with a single-element command array.
	      whelp.addActionListener(new ActionListener()
	      {
		 public void actionPerformed(ActionEvent e)
		 {
			 String[] cmd ={helpDirectory+"/"+w_prghelp+".pdf"};
			 try
			 {
			   Fun.run(cmd);
			 } 
			 catch (Exception ex) 
			 {
			   ex.printStackTrace(); 
			 };			  
	      }
	      });

		
		  // Holds the status line; the layout centers it just above the button row.
		  JPanel por = new JPanel();
		  por.setLayout(new GridLayout());
		  por.add(poruka); 
		  por.setPreferredSize(new java.awt.Dimension(590,20));

	 	  
	 //----------------------------------------------------------------------
	 //   Layout preko forme
	 //----------------------------------------------------------------------
     String[] constraints = {
    	"l_sifpart.top=form.top+20"                       ,"l_sifpart.left=form.left+20" 
    	,"w_sifpart.top=l_sifpart.top"                    ,"w_sifpart.left=l_sifpart.right+20"
    	,"Csifpart.top=l_sifpart.top"                     ,"Csifpart.left=w_sifpart.right+20" 
    	,"l_sifpart2.top=form.top+20"                   ,"l_sifpart2.left=Csifpart.right+40" , "l_sifpart2.right=linija.right"

  	    ,"jsp2.top=form.top"                             ,"jsp2.left=linija.right+20"  , "jsp2.right=form.right" , "jsp2.bottom=jsp.top-5" 

  	     
      	,"linija.top=l_sifpart.bottom"                   ,"linija.left=form.left+20"
      	,"l_redbr.top=linija.bottom+10"                   ,"l_redbr.left=linija.left"
   	    ,"w_redbr.top=l_redbr.top"                        ,"w_redbr.left=l_redbr.right+10"
    	,"l_datum.top=w_redbr.top"                        ,"l_datum.left=w_redbr.right+20"
    	,"w_datum.top=l_datum.top"                        ,"w_datum.left=l_datum.right+10"
   	    ,"l_sifsp.top=l_datum.top"                        ,"l_sifsp.left=w_datum.right+20"
    	,"w_sifsp.top=l_sifsp.top"                        ,"w_sifsp.left=l_sifsp.right+10"
    	,"Csifsp.top=l_sifsp.top"                         ,"Csifsp.left=w_sifsp.right+20" 
    	
    	
    	,"l_usluga.top=l_sifsp.bottom+10"                 ,"l_usluga.left=l_sifsp.left"
   	    ,"w_usluga.top=l_usluga.top"                      ,"w_usluga.left=w_sifsp.left"
    	,"Csifspx.top=l_usluga.top"                       ,"Csifspx.left=Csifsp.left" , "Csifspx.right=Csifsp.right" 
    	
    
    	,"l_opis.top=l_usluga.bottom+10"                  ,"l_opis.left=l_redbr.left" 
    	,"w_opis.top=l_opis.top"                          ,"w_opis.left=l_opis.right+20" , "w_opis.right=Csifsp.right" 
    	,"l_iznos.top=l_opis.bottom+10"                   ,"l_iznos.left=l_redbr.left"
   	    ,"w_iznos.top=l_iznos.top"                        ,"w_iznos.left=w_opis.left" 
   	    

   	    ,"w_iznos2.top=l_iznos.top"                       ,"w_iznos2.left=w_iznos.right+20" 
   	    ,"l_trajanje.top=l_iznos.top"                     ,"l_trajanje.left=w_iznos2.right+20" 
   	    ,"w_trajanje.top=l_trajanje.top"                  ,"w_trajanje.left=l_trajanje.right+20" 
   	    

    	,"w_sifplac.top=l_iznos.top"                       ,"w_sifplac.left=w_usluga.left"
    	,"Cvrplac.top=w_sifplac.top"                      ,"Cvrplac.left=Csifspx.left" , "Cvrplac.right=Csifspx.right"
    	
    	,"jsp.top=l_iznos.bottom+20"                      ,"jsp.left=form.left" , "jsp.right=form.right" , "jsp.bottom=por.top-10"
    	
    	
    	,"por.bottom=wcancel.top-4"                       ,"por.hcenter=form.hcenter"
    	
     	,"wok.bottom=form.bottom-8"                         ,"wok.left=form.left+100"
     	,"wispravak.bottom=form.bottom-8"                   ,"wispravak.top=wok.top" ,"wispravak.left=wok.right+10"
     	,"wbrisanje.bottom=form.bottom-8"                   ,"wbrisanje.top=wok.top" ,"wbrisanje.left=wispravak.right+10" 
     	,"wstampa.bottom=form.bottom-8"                     ,"wstampa.top=wbrisanje.top" ,"wstampa.left=wbrisanje.right+10"
     	
     	,"wcancel.bottom=wok.bottom"                		,"wcancel.top=wok.top" ,"wcancel.left=wstampa.right+10"
     	,"whelp.bottom=wcancel.bottom"                		,"whelp.top=wcancel.top" ,"whelp.left=wcancel.right+10"
    	,"wrek.bottom=wcancel.bottom"                		,"wrek.top=wcancel.top" ,"wrek.left=whelp.right+10"
     	,"wopis.bottom=wcancel.bottom"                		,"wopis.top=wcancel.top" ,"wopis.left=wrek.right+10"
    	,"wpref.bottom=wrek.bottom"                		,"wpref.top=wcancel.top" ,"wpref.left=wopis.right+10"
     														,"JB_arhiva.bottom=wcancel.bottom"  ,"JB_arhiva.top=wcancel.top" ,"JB_arhiva.right=form.right-10"
     	}; 

        // Each constraint ties one edge of a named component to an edge of the form or of another
        // component plus an offset; the names must match the strings used in add below, e.g. jsp
        // fills the width between the last input row and the status panel, and the button row sits
        // 8 pixels above the form bottom.
        XmFormLayout mfm = new XmFormLayout(constraints);
        // Debug output of the layout is turned off.
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        // Preferred size of the form panel before it becomes the window's content pane.
        textControlsPane.setPreferredSize(new java.awt.Dimension(300,300));
        //Add everything.

        textControlsPane.add("l_sifpart"    ,l_sifpart);

        // Components are added under the names used in the constraints; an added name with no
        // constraints, such as l_sifpart2's right edge partner, is resolved by XmFormLayout.
        textControlsPane.add("w_sifpart"    ,w_sifpart);
        textControlsPane.add("Csifpart"     ,Csifpart);
        
        textControlsPane.add("l_sifpart2"    ,l_sifpart2);

        textControlsPane.add("jsp2"         ,jsp2);

        textControlsPane.add("linija"       ,linija);

        textControlsPane.add("l_redbr"      ,l_redbr);
        textControlsPane.add("w_redbr"      ,w_redbr);
        
        textControlsPane.add("l_datum"      ,l_datum);
        textControlsPane.add("w_datum"      ,w_datum);

        
        textControlsPane.add("l_sifsp"    ,l_sifsp);
        textControlsPane.add("w_sifsp"    ,w_sifsp);
        textControlsPane.add("Csifsp"    ,Csifsp);
        
        
        textControlsPane.add("l_opis"       ,l_opis);
        textControlsPane.add("w_opis"       ,w_opis);

        textControlsPane.add("l_iznos"        ,l_iznos);
        textControlsPane.add("w_iznos"        ,w_iznos);
        
        textControlsPane.add("w_iznos2"        ,w_iznos2);

        textControlsPane.add("l_trajanje"        ,l_trajanje);
        textControlsPane.add("w_trajanje"        ,w_trajanje);
        
        
        textControlsPane.add("l_usluga"     ,l_usluga);
        textControlsPane.add("w_usluga"     ,w_usluga);
        textControlsPane.add("Csifspx"     ,Csifspx);

        textControlsPane.add("w_sifplac"    ,w_sifplac);
        textControlsPane.add("Cvrplac"      ,Cvrplac);
        
        
        textControlsPane.add("jsp"     ,jsp);

        textControlsPane.add("por"       ,por);
     	
     	
        textControlsPane.add("wcancel"       ,wcancel);
        textControlsPane.add("whelp"         ,whelp);
		textControlsPane.add("wok"           ,wok);
      	textControlsPane.add("wstampa"       ,wstampa);
      	textControlsPane.add("wispravak"     ,wispravak);
        textControlsPane.add("wbrisanje"     ,wbrisanje);

        textControlsPane.add("wopis"         ,wopis);
        textControlsPane.add("wpref"         ,wpref);
        textControlsPane.add("JB_arhiva"     ,JB_arhiva);

        textControlsPane.add("wrek"           ,wrek);

        // The form panel becomes the whole window content.
        setContentPane(textControlsPane);

        // With a customer preset, both tables load right away, the same way the date field's focus
        // listener loads them.
        if (p_korisnik>0 )
        {
         citaj_clanarine();
   	     citaj_podatke()  ;
   	     w_datum.requestFocus();

        }
        // Recomputes the next free item number after whatever loading took place.
        citaj_broj_stavke()  ;
        
        w_datum.requestFocus();  
 
   }
   
   /**
    * Required by ActionListener; every button uses its own listener, so this stays empty.
    */
   public void actionPerformed(ActionEvent e) {}
   
   //=======================================================================
   // Kontrole
   //=======================================================================

   private boolean ctrl_all()
   {
	  // Only the enabled state of w_sifpart is ever changed in this file, not its editable flag,
	  // so this condition is true on every call and the customer is checked each time.
	  if (w_sifpart.isEditable() )
      {
    	 if (ctrl_partner() == false)  return false;
      }	 
       if (ctrl_sifsp() == false)  return false;
	   
	   // Performer id from w_usluga; empty or non-numeric text counts as 0 and is rejected below.
	   int p_poc=0;
	   try
	   {
		   p_poc        = Integer.parseInt(w_usluga.getText())                      ;
	   }
	   catch (Exception sqle)
	   {
	    p_poc=0;
	   }	  
	         
	   if ( p_poc == 0 )
	   {                   
		 poruka.setForeground(Color.red);
		 poruka.setText(Fun.Convert("Obavezno unesite ko je obavio uslugu ! "));
		 w_usluga.requestFocus();
		 return false;
	   }
	  
	   	   
	   
       return true;
   }

 
   /**
    * Customer lookup in tpartner by id and company; any exception, including a non-numeric id,
    * returns false without a status message.
    */
   private boolean ctrl_partner()
   {
	   try
	   {
		  con=IniXml.getConnection(); 
          // SELECT * is needed here because the bic column is read for the label below.
          String sql=" select * from tpartner "+
	                 " where sifpart  = ? "+ 
	                 "  and  poduzece = ? " ;
          PreparedStatement stmt_read= con.prepareStatement(sql);
          stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
          stmt_read.setInt(2, Integer.parseInt(p_poduzece));
          ResultSet rs= stmt_read.executeQuery();
          // No matching customer: focus goes back to the id field with a red message.
          if (rs.next() == false)	 
          {
    	   w_sifpart.requestFocus();
    	   poruka.setForeground(Color.red);
		   poruka.setText(Fun.Convert("Partner ne postoji ! "));
    	   rs.close();
    	   stmt_read.close();
           return false;
          }
          
          // Shows the customer's bic column value in l_sifpart2 under the label text, so the check
          // also refreshes that label.
          l_sifpart2.setText("Datum ro\u0111enja: "+Fun.myGetString(rs,"bic").trim());
          
          rs.close();
          stmt_read.close();
          
          
	  }
	  catch (Exception sqle)
	  {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	      return false;
	  }
      return true;
   }
  
    
   /**
    * Looks up the service in f_tsprave for the current company, storing its name in w_nazsp and
    * its price in w_cije; used by ctrl_all and by the amount prefill listeners.
    */
   private boolean ctrl_sifsp()
   {
	   try
	   {
		   con=IniXml.getConnection(); 
		   // select   iz F_TSPRAVE
           // =====================
		   
           String sql="select t1.naziv,     "+
	                  "       t1.status ,    "+
	                  "       t1.cijena   "+
	                  " from f_tsprave t1 "+
	                  "   where          t1.sifsp    = ? "+
                      " and     t1.poduzece  = ? ";

           // A non-numeric service text throws here and ends in the catch with false.
           PreparedStatement stmt_read= con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(w_sifsp.getText().trim()));
           stmt_read.setInt(2, Integer.parseInt(p_poduzece));
           ResultSet rs= stmt_read.executeQuery();
           // Unknown service: red message, focus to the service field, empty name, false.
           if (rs.next() == false)
           { 
      		poruka.setForeground(Color.red);
	    	poruka.setText(Fun.Convert("Sprava-usluga ne postoji !! "));
	        w_sifsp.requestFocus();
	        w_nazsp = "";
	        stmt_read.close();
            return false;
           }
           w_nazsp  = Fun.myGetString(rs,"naziv");
           w_cije   = Fun.myGetDouble(rs,"cijena");
           
           // Only in insert mode is the list price copied into w_iznos2, so an edited row keeps
           // its stored value.
           if (w_ispravak == 0 ) 
   		   {
    	      w_iznos2.setValue(new Double(w_cije));
   		   }
        
           stmt_read.close();  
	   }  
       catch (Exception sqle)
       {
    	  sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
       }
    return true;   
    }
  

   //=======================================================================
   // Zapis ili ispravak stavke
   //=======================================================================

   private boolean ins_data()
   {
   	 // Inserts when w_ispravak is 0 and updates the loaded row when it is 1; any failure returns
   	 // false so the OK handler rolls back.
   	 try 
     {
	  if (w_ispravak  == 0) 
      {
	     if (ins_stavka() == false)  return false;
      }
      else
	 {
	     if (upd_stavka() == false)  return false;
	 }
 	   
	  // Reloads jt from the database so the new or changed row appears; its own result is not
	  // checked.
	  citaj_podatke();
	  
	  // The customer stays locked and the input fields are reset for the next entry.
	  w_sifpart.setEnabled(false);
 	  Csifpart.getComponent(0).setEnabled(false);
 	  w_datum        .setValue(new Date());
 	  w_opis         .setValue(new String(""));
 	  w_sifsp       .setValue(new Integer(0));
   	  w_iznos       .setValue(new Double(0));
   	  w_iznos2      .setValue(new Double(0));
 	  w_usluga       .setValue(new Integer(0));
   	  w_trajanje    .setValue(new Integer(0));
   	  w_sifplac    .setValue(new Integer(0));
 	  
   	  // Focus goes to the service field, the first field of the next entry.
   	  w_sifsp.requestFocus();
   	  
      // Sets w_redbr to the next free item number for the following insert.
      citaj_broj_stavke();
      w_redbr.setValue(new Integer(w_broj_stavke));
 	  
     }  
     catch (Exception sqle)
     {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
     }
      return true;
   }

   
   //=======================================================================
   // Zapisi       stavku
   //=======================================================================

   private boolean ins_stavka()
   {
   	 // Inserts one f_tkart_arh row with thirteen bound values, returning false on any exception.
   	 try 
     {
      con=IniXml.getConnection(); 
      PreparedStatement stmt= con.prepareStatement("insert into f_tkart_arh ( "+
    	                                           " poduzece "+  //1
    	                                           ", sifpart "+  //2
    	                                           ", datum   "+  //3
    	                                           ", redbr   "+  //4
    	                                           ", oper    "+  //5
    	                                           ", opis    "+  //6
    	                                           ", status  "+  //7
    	                                           ", sifsp   "+  //8
    	                                           ", iznos   "+
    	                                           ", sifrax  "+
    	                                           ", iznos2  "+  
    	                                           ", trajanje"+
    	                                           ", sifplac"+
    	                                           " ) "+
                                                   "values (?,?,?,?,?, ?,?,?,?,?, ?,?,?)");
     
    	// Parameter 1 is the company and 2 the customer id from the locked field.
    	stmt.setInt      (1, Integer.parseInt(p_poduzece));
        stmt.setInt      (2, Integer.parseInt(w_sifpart.getText().trim()));
        try
        {
    	 // Rebuilds the date as year-month-day from fixed positions, e.g. day characters 0-1,
    	 // month 3-4 and year from 6 become "year-month-day" for java.sql.Date.valueOf; text too
    	 // short or not numeric fails and returns false.
    	 String ddd = w_datum.getText();  
    	 String dday   =ddd.substring(0,2);
		 String dmonth =ddd.substring(3,5);
		 String dyear  =ddd.substring(6);
		 String novi_datum =dyear+"-"+dmonth+"-"+dday;
		 
		 stmt.setDate     (3, java.sql.Date.valueOf(novi_datum));
        }
        catch (Exception sqlf)
	    { System.out.println(sqlf); 
	      return false;
	    }     
	    // redbr is w_broj_stavke, which citaj_broj_stavke set to the first blank Red.br row plus
	    // one, e.g. 3 listed entries give 4.
	    stmt.setInt       (4,w_broj_stavke);
   	    stmt.setString    (5, p_operater);
   	    stmt.setString    (6, w_opis.getText().trim());
   	    // New rows always get status 0.
   	    stmt.setInt       (7, 0 );
   	    stmt.setInt       (8, Integer.parseInt(w_sifsp.getText().trim())   );
   	    stmt.setDouble    (9, MyDouble.parseDouble(w_iznos.getText().trim())    );
   	    // The performer id from w_usluga goes into sifrax.
   	    stmt.setInt       (10, Integer.parseInt(w_usluga.getText().trim())   );
   	    stmt.setDouble    (11, MyDouble.parseDouble(w_iznos2.getText().trim())    );
   	    stmt.setDouble    (12, MyDouble.parseDouble(w_trajanje.getText().trim())    );
   	    stmt.setInt       (13, Integer.parseInt(w_sifplac.getText().trim())   );

   	    
   	    // Logs the prepared statement through Fun.MyDebug.
   	    Fun.MyDebug(stmt.toString());
   	    
  	    stmt.executeUpdate();
  	    stmt.close();
  	    
  	    poruka.setForeground(Color.green.darker());
  	    poruka.setText("Podaci dodani");

     }  
     catch (Exception sqle)
     {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
     }
      return true;
   }
   
   //=======================================================================
   // Update    stavku
   //=======================================================================

   private boolean upd_stavka()
   {
   	 // Updates the row whose oid is in w_redbr, which citaj_stavku put there; company, customer
   	 // and redbr stay unchanged.
   	 try 
     {
      con=IniXml.getConnection(); 
      // Nine columns are set; parameter 10 is the oid key.
      PreparedStatement stmt= con.prepareStatement("update f_tkart_arh set "+
    	                                           " datum    = ?, "+
    	                                            		 " oper     = ?, "+
    	                                            		 " opis     = ?, "+
    	                                            		 " sifsp    = ?, "+
    	                                            		 " iznos    = ?, "+
    	                                            		 " iznos2   = ?, "+
    	                                            		 " sifrax   = ?, "+
    	                                            		 " trajanje = ?, "+
    	                                            		 " sifplac  = ?  "+
    	                                                    
    	                                            		 " where "     +
    	                                            		 " oid = ? ");

       try
       {
    	// Same positional date conversion as in ins_stavka.
    	String ddd = w_datum.getText();  
    	String dday   =ddd.substring(0,2);
 		String dmonth =ddd.substring(3,5);
		String dyear  =ddd.substring(6);
		String novi_datum =dyear+"-"+dmonth+"-"+dday;
    	stmt.setDate     (1, java.sql.Date.valueOf(novi_datum));
         
        }
        catch (Exception sqlf)
	    { System.out.println(sqlf); 
	      return false;
	    }     
   	    stmt.setString    (2, p_operater);
   	    stmt.setString    (3, w_opis.getText().trim());
   	    stmt.setInt       (4, Integer.parseInt(w_sifsp.getText().trim())   );
   	    stmt.setDouble    (5, MyDouble.parseDouble(w_iznos.getText().trim())    );
   	    stmt.setDouble    (6, MyDouble.parseDouble(w_iznos2.getText().trim())    );
   	    stmt.setInt       (7, Integer.parseInt(w_usluga.getText().trim())   );
   	    stmt.setDouble    (8, MyDouble.parseDouble(w_trajanje.getText().trim())    );
   	    stmt.setInt       (9, Integer.parseInt(w_sifplac.getText().trim())   );
   	    // w_redbr holds the oid in edit mode, not an item number.
   	    stmt.setInt       (10, Integer.parseInt(w_redbr.getText().trim())   );

   	    
   	    Fun.MyDebug(stmt.toString());
   	    
  	    stmt.executeUpdate();
  	    stmt.close();
  	    
  	    // A successful update returns the screen to insert mode.
  	    w_ispravak = 0 ;

  	    poruka.setForeground(Color.green.darker());
  	    poruka.setText("Podaci dodani");

     }  
     catch (Exception sqle)
     {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
     }
      return true;
   }
   
   
   private boolean brisi_stavku()
   {
   	 try 
     {
      // Deletes a single row by oid.
      con=IniXml.getConnection(); 
      PreparedStatement stmt= con.prepareStatement("delete from f_tkart_arh "  +
    	                                            " where "     +
    	                                            " oid = ? ");
      // w_redbr holds the oid only after citaj_stavku; the wbrisanje handler requires edit mode
      // (w_ispravak 1) and a non-zero sifsp before calling this.
      stmt.setInt(1, Integer.parseInt(w_redbr.getText().trim()));


  	    stmt.executeUpdate();
  	    stmt.close();
  	    
  	    poruka.setForeground(Color.green.darker());
  	    poruka.setText("Podaci brisani");

  	    // Blanking the table also resets w_ispravak and w_broj_stavke before the reload.
  	    clear_table();
  	    w_ispravak = 0;
        citaj_podatke();
     }  
     catch (Exception sqle)
     {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
     }
      return true;
   }
   
   
   // citaj podatke
   // =====================================================================
   private boolean citaj_podatke()
   {
    
   	  // Rebuilds jt for the current customer from f_tkart_arh joined with f_tsprave for the
   	  // service name, newest date first, then resets the input fields and sets the next item
   	  // number.
   	  try
   	  {
     	  con=IniXml.getConnection(); 
          // Blank all rows first so rows from a longer earlier load do not remain.
          clear_table();
          
          // Refreshes the customer label; its result is not used here.
          ctrl_partner();
          
   		  
   		  // The left join keeps entries whose service no longer exists in f_tsprave, with an empty
   		  // name.
   		  String sql  = " select   t1.poduzece , t1.sifpart  , t1.datum    , t1.redbr    , t1.oper     , "+
    	                " t1.opis     , t1.status   , t1.sifsp    , t1.iznos    , t1.sifrax   ,  t2.naziv    , t1.iznos2   , "+
    	                " t1.trajanje , t1.sifplac  , "+
    	                " t1.oid "+
    	                " from f_tkart_arh t1 "+
    	                "  left join f_tsprave t2 "+
    	                "    on  t1.poduzece = t2.poduzece "+
    	    		    "   and  t1.sifsp   =  t2.sifsp"+
    	                " where          t1.poduzece    = ? "+
    	                " and   t1.sifpart     = ? "+
                        " order by t1.datum desc  ";

   		  
   		  Fun.MyDebug("citaj podatke="+sql);

          
		  PreparedStatement stmt_read= con.prepareStatement(sql);
		  stmt_read.setInt(1, Integer.parseInt(p_poduzece));
		  stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
          ResultSet rs       = stmt_read.executeQuery();
          // i is the 1-based table row; i1 is the number shown in column Stavka.
          int i=1;
          // On the first row the current service is recorded without resetting i1.
          boolean prvi_prolaz = true;
          int i1=1;
		   
		   int wsifsp = 0;
		   
		   DecimalFormat f_cijena = new DecimalFormat("##,###,##0.00");
		   
		   while (rs.next())
		   { 
		     if (prvi_prolaz == true)
		     {
		      wsifsp = Fun.myGetInt(rs,"sifsp");
		      prvi_prolaz = false;
		     }
		     // i1 restarts at 1 whenever the service changes from the previous row in date order,
		     // e.g. services 5, 5, 7, 5 show 1, 2, 1, 1.
		     if (wsifsp != Fun.myGetInt(rs,"sifsp") ) 
			 {
		     	wsifsp = Fun.myGetInt(rs,"sifsp");
		     	i1 = 1;
			 }
  			
			
		     // Row i is written at index i - 1.
		     w_broj_stavke = i;

		      
		     jt.setValueAt    (new Integer(i1), w_broj_stavke-1, 0 );
		     
		     jt.setValueAt    (new Integer(Fun.myGetInt(rs,"redbr")), w_broj_stavke-1, 5 );
		     
		     // The date column is read as text in year-month-day form and reshown as
		     // day/month/year.
		     String ddd = rs.getString("datum");
		     
		     // substring(8) takes everything after the day's start, so the text must end with the
		     // day.
		     String dday   =ddd.substring(8);
			 String dmonth =ddd.substring(5,7);
			 String dyear  =ddd.substring(0,4);
		     
			 jt.setValueAt   (dday+"/"+dmonth+"/"+dyear , w_broj_stavke-1, 1 );

	     		 
			 jt.setValueAt    (new Integer(rs.getInt("sifsp")), w_broj_stavke-1, 2 );

		     jt.setValueAt    (new String(Fun.myGetString(rs,"naziv").trim()), w_broj_stavke-1, 3 );

		     jt.setValueAt    (new String(Fun.myGetString(rs,"opis").trim()), w_broj_stavke-1, 4 );
		     
		     // Amount, second amount and duration are shown with grouping and two decimals.
		     jt.setValueAt    (new String(f_cijena.format(Fun.myGetDouble(rs,"iznos"))), w_broj_stavke-1, 6 );

		     jt.setValueAt    (new String(f_cijena.format(Fun.myGetDouble(rs,"iznos2"))), w_broj_stavke-1, 7 );

		     jt.setValueAt    (new String(f_cijena.format(Fun.myGetDouble(rs,"trajanje"))), w_broj_stavke-1, 8 );

		     // The oid in column 9 is what Ispravak later uses to reload the row.
		     jt.setValueAt    (new String(Fun.myGetString(rs,"oid")), w_broj_stavke-1, 9 );
		     
		     i++;
		     i1++;
		   }
		   
		   
		   // Input fields go back to insert-mode defaults with focus on the date field.
		   w_sifpart.setEnabled(false);
 	       Csifpart.getComponent(0).setEnabled(false);
 	       w_datum        .setValue(new Date());
 	       w_opis         .setValue(new String(""));
 	       w_sifsp       .setValue(new Integer(0));
 	       w_datum.requestFocus(); 
 	       
 	       w_iznos       .setValue(new Double(0));
 	       w_iznos2      .setValue(new Double(0));
 	       w_usluga       .setValue(new Integer(0));
 	       w_trajanje    .setValue(new Integer(0));
 	       w_sifplac    .setValue(new Integer(0));
 	       
 	       
 	       // The next free item number goes into w_redbr for the next insert.
 	       citaj_broj_stavke();
 	       w_redbr.setValue(new Integer(w_broj_stavke));

 	       
	       rs.close();
	       stmt_read.close();

      }
      catch (Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }
      return true;
   }
   
   // citaj stavku
   // =====================================================================
   private boolean citaj_stavku(int p_bst)
   {
	  
   	  // Loads the jt row at index p_bst into the input fields by its oid and switches to edit
   	  // mode.
   	  try
   	  {
   		 int i = 0;
   		
   		  // A blank row has "" in column 9, which fails to parse and returns false through the
   		  // catch.
   		  i = Integer.parseInt(jt.getValueAt(p_bst, 9).toString())  ;
   		 w_broj_stavke = i;
         
    	  con=IniXml.getConnection(); 
    		  
    	  // The oid comes from Integer.parseInt, so only digits are concatenated into this SQL.
    	  String sql    =" select   t1.poduzece , t1.sifpart  , t1.datum    , t1.redbr    , t1.oper     , "+
    	                 " t1.opis     , t1.status   , t1.sifsp    , t1.iznos    , t1.iznos2   , t1.trajanje , t1.sifrax   , t2.naziv    , t1.sifplac "+
    	                 " from f_tkart_arh t1 "+
    	                 "  left join f_tsprave t2 "+
    	    		     "    on  t1.poduzece = t2.poduzece "+
    	    		     "   and  t1.sifsp   =  t2.sifsp"+
    	                 " where     t1.oid       = "+w_broj_stavke+
                         " order by t1.redbr  ";

    	  Fun.MyDebug(sql);


           
		  Statement stmt_read = con.createStatement();
          ResultSet rs        = stmt_read.executeQuery(sql);
          

      	 // The row was removed since the table was loaded: red message and false.
      	 if (rs.next() == false)
         {
            poruka.setForeground(Color.red);
    		poruka.setText(Fun.Convert("Stavka  misteriozno nestala :)) "));
    		rs.close();
    		stmt_read.close();
    		return false;
     	 }
   		 // w_redbr now carries the oid, which upd_stavka and brisi_stavku use as their key.
   		 w_redbr   .setValue(new Integer(w_broj_stavke));

   		 // Today is set first, so a date that fails to parse below leaves today in the field.
   		 w_datum    .setValue(new java.util.Date());

   		 try
   		  {
   			
   		    // Parses the stored date text as year-month-day into a Date for the formatted field.
   		    SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
   		    w_datum    .setValue(datpom.parse(rs.getString("datum")));
   		    
   		  }
   		  catch(Exception e){}
   		 
   		  
   		 // sifrax is shown in w_usluga, the reverse of how ins_stavka stores it.
   		 w_usluga         .setValue(new Integer(Fun.myGetInt(rs,"sifrax")));
    	 w_opis          .setValue(new String(Fun.myGetString(rs,"opis")));
     	 w_sifsp          .setValue(new Integer(Fun.myGetInt(rs,"sifsp")));
    	 w_iznos        .setValue(new Double(Fun.myGetDouble(rs,"iznos")));
    	 w_iznos2        .setValue(new Double(Fun.myGetDouble(rs,"iznos2")));
 
    	 
    	 w_trajanje.setValue(new Double(Fun.myGetDouble(rs,"trajanje")));
    	 w_sifplac     .setValue(new Integer(Fun.myGetInt(rs,"sifplac")));
    	
    	 
      	 rs.close();
	     stmt_read.close();
      	 
	     // Edit mode: OK now updates and Brisanje is allowed.
	     w_ispravak = 1;
	     
   		 // Service and date are made editable again for the correction.
   		 w_sifsp.setEditable(true);
    	 w_datum    .setEnabled(true);
    	 Csifsp.getComponent(0).setEnabled(true);
    	 
    	 w_datum    .requestFocus();

        } 
        catch (Exception sqle)
        {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false;
        }
        return true;
     }
   
  
   
   //=======================================================================
   // Tabela podataka klase,   konstruktor
   //=======================================================================
   private Object[][]getFileStats()  
   { 
	   // wbrojac rows of ten empty strings, so every cell can be written by index and blank cells
	   // parse to 0 in citaj_broj_stavke.
	   Object[][] results = new Object[wbrojac][10];		
	   int i=0;
	   for(i=0;i< wbrojac;i++)
	   {
		   results[i][0] = "";
           results[i][1] = "";
           results[i][2] = "";
           results[i][3] = "";
           results[i][4] = "";
           results[i][5] = "";
		   results[i][6] = "";
		   results[i][7] = "";
		   results[i][8] = "";
		   results[i][9] = "";
		   
       }
       return results;
   }
  
   
   private Object[][]getFileStats2()  
   { 
	   // Twenty rows are preallocated for the membership table; citaj_clanarine writes by index
	   // and adds rows when a member has more than 20 memberships.
	   Object[][] results = new Object[20][8];		
	   int i=0;
	   for(i=0;i< 20;i++)
	   {
		   results[i][0] = "";
           results[i][1] = "";
           results[i][2] = "";
           results[i][3] = "";
       }
       return results;
   }


	 /**
	  * Finds the next free item number from the table contents.
	  */
	 private boolean citaj_broj_stavke()
	 {
	   int i=0;
	   int ipart = 0;
 		
	   // Stays 0 if every one of the wbrojac rows has a non-zero Red.br.
	   w_broj_stavke = 0;
	   for(i=0;i< wbrojac;i++)
	   {
	     try
		 {  
	      // Blank or non-numeric cells throw and are treated as 0.
	      ipart = Integer.parseInt(jt.getValueAt(i, 5).toString())  ;
		 }
	   	 catch (Exception sqle)
		 {
		  ipart=0;
		 }
		 // The first row with Red.br 0 gives its index plus one, e.g. rows 0 to 2 filled give 4.
		 if (ipart == 0)
		 {
		  w_broj_stavke = i+1;
		  break;
		 }
	   }
	
	   poruka.setText(Fun.Convert(" "));
	   return true;
			   
	 }


	 /**
	  * Blanks every jt cell and leaves insert mode.
	  */
	 private boolean clear_table()
     {
	   int i=0;
       // Both counters reset, so any edit in progress is dropped.
       w_broj_stavke = 0;
	   w_ispravak    = 0;
       for(i=0;i< wbrojac;i++)
       {
    	 jt.setValueAt("",i, 0);
    	 jt.setValueAt("",i, 1);
	 	 jt.setValueAt("",i, 2);
	 	 jt.setValueAt("",i, 3);
	 	 jt.setValueAt("",i, 4);
	 	 jt.setValueAt("",i, 5);
		 jt.setValueAt("",i, 6);
		 jt.setValueAt("",i, 7);
		 jt.setValueAt("",i, 8);
		 jt.setValueAt("",i, 9);
       }	  
      return true;			   
     }
   

	 /**
	  * Cell renderer that formats Double values with a DecimalFormat pattern, right-aligned; null
	  * shows as empty and any value that is not a Double throws ClassCastException.
	  */
	 class DecimalRenderer extends DefaultTableCellRenderer 
	 {
	      DecimalFormat formatter;
	      DecimalRenderer(String pattern) 
	      {
	          this(new DecimalFormat(pattern));
	      }
	      DecimalRenderer(DecimalFormat formatter) 
	      {
	          this.formatter = formatter;
	          setHorizontalAlignment(RIGHT);
	     }
	    
	     public void setValue(Object value) 
	     {
	         setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
	     }
	 }
	 
	    
	 // citaj_clanarine
	 // =====================================================================
	 private boolean citaj_clanarine()
	 {
	    
	   	  // Fills jt2 with the customer's memberships from f_tclan, ordered by start date,
	   	  // appending rows beyond the initial twenty.
	   	  try
	   	  {
     	  
	   		  con=IniXml.getConnection();           
	   		  
	   		  // The left join keeps memberships whose service is missing from f_tsprave, with an
	   		  // empty name.
	   		  String sql  =" select   t1.poduzece , t1.sifpart  , t1.datumod  , t1.datumdo  , t1.sifsp    , "+
   		                   " t1.opis     , t2.naziv      " +
   		                   " from f_tclan t1 "+
   		                   "  left join f_tsprave t2 "+
   		                   "    on  t1.poduzece = t2.poduzece "+
   		                   "   and  t1.sifsp   =  t2.sifsp"+
   		                   " where          t1.poduzece    = ? "+
   		                   " and   t1.sifpart     = ? "+
   		                   " order by t1.datumod ";
	
	          
			  PreparedStatement stmt_read= con.prepareStatement(sql);
			  stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			  stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
	          ResultSet rs       = stmt_read.executeQuery();
	           
	          // Here w_broj_stavke is the 1-based jt2 row; after the loop it is the membership
	          // count plus one.
	          w_broj_stavke = 1;

			   while (rs.next())
			   { 
			     // With 20 rows, the 21st membership finds w_broj_stavke 21 above the row count
			     // and appends one blank row first.
			     if (w_broj_stavke > jt2.getRowCount())
			        ((DefaultTableModel)jt2.getModel()).addRow(new Object[]{"","","",""});
			     jt2.setValueAt    (new String(Fun.myGetString(rs,"naziv").trim()), w_broj_stavke-1, 0 );
			     
			     // Start date converted from year-month-day text to day/month/year; a null date
			     // throws and ends the load with false.
			     String ddd = rs.getString("datumod");
			     
			     String dday   =ddd.substring(8);
				 String dmonth =ddd.substring(5,7);
				 String dyear  =ddd.substring(0,4);
			     
				 jt2.setValueAt   (dday+"/"+dmonth+"/"+dyear , w_broj_stavke-1, 1 );
     
				 	     
				 
				 // End date, converted the same way; ColorCellRenderer compares it with today.
				 ddd = rs.getString("datumdo");
			     
			     dday   =ddd.substring(8);
				 dmonth =ddd.substring(5,7);
				 dyear  =ddd.substring(0,4);
			     
				 jt2.setValueAt   (dday+"/"+dmonth+"/"+dyear , w_broj_stavke-1, 2 );
	     
				 jt2.setValueAt    (new String(Fun.myGetString(rs,"opis").trim()), w_broj_stavke-1, 3 );
				  
			     w_broj_stavke++;
			     
			   }
			   
			   // Only on the first load for a customer is the customer locked and the next item
			   // number recomputed, replacing the membership count left in w_broj_stavke.
			   if (w_sifpart.isEnabled())
			   {
			    w_sifpart.setEnabled(false);
	 	        Csifpart.getComponent(0).setEnabled(false);
	 	        w_datum        .setValue(new Date());
	 	        w_opis         .setValue(new String(""));
	 	        w_sifsp       .setValue(new Integer(0));
			    citaj_broj_stavke();
			    w_redbr.setValue(new Integer(w_broj_stavke));
			   }
	 	       
			   rs.close();
		       stmt_read.close();
               
	      }
	      catch (Exception sqle)
	      {
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
	         return false;
	      }
	      return true;
	   }
		 

	    /**
	     * Copies one f_tkart row, chosen by company, customer and redbr, into f_tkart_arh with
	     * datum_arhive set from w_datum, then deletes that row from f_tkart; both statements use
	     * the same three keys.
	     */
	    private boolean arhiviraj_stavku(String redbr)  
	    {
	
	   	   try
	       {
	   		  // Archive date taken from w_datum with the same positional conversion as ins_stavka.
	   		  String ddd = w_datum.getText();
	 		  String dday   =ddd.substring(0,2);
	 		  String dmonth =ddd.substring(3,5);
	 		  String dyear  =ddd.substring(6);
	 		  String novi_datum =dyear+"-"+dmonth+"-"+dday;
		  
	     	  con=IniXml.getConnection(); 
	          // INSERT ... SELECT copies the row inside the database; only datum_arhive comes from
	          // a parameter.
	          PreparedStatement stmt= con.prepareStatement("insert into f_tkart_arh (  "+
	                                                       " poduzece , "+
	                                                       " sifpart  , "+
	                                                       " datum    , "+
	                                                       " redbr    , "+
	                                                       " oper     , "+
	                                                       " opis     , "+
	                                                       " status   , "+
	                                                       " datum_arhive , "+
	                                                       " sifsp    , "+
	                                                       " iznos    , "+
	                                                       " sifrax   , "+
	                                                       " iznos2   , "+
	                                                       " trajanje , "+
	                                                       " sifplac    "+
	                                                       " ) "+
 	                                                       "select   poduzece , sifpart  , datum    , redbr    , oper     , opis     , status   ," +
	                                                       " ? , "+  
	                                                        " sifsp    ," +
	                                                        " iznos    ,"+
	                                                        " sifrax   ,"+
	                                                        " iznos2   ,"+
	                                                        " trajanje ,"+
	                                                        " sifplac   "+
	                                                       " from f_tkart  "+
	                                                       " where   "+
	                                                       "       poduzece    = ? "+
	                                                       " and   sifpart     = ? "+
	                                                       " and   redbr       = ? "); 
	          // Parameter 1 is the archive date; 2 to 4 select the source row.
	          stmt.setDate  (1, java.sql.Date.valueOf(novi_datum));
	          stmt.setInt   (2, Integer.parseInt(p_poduzece));
	          stmt.setInt   (3, Integer.parseInt(w_sifpart.getText().trim()));
	          stmt.setInt   (4, Integer.parseInt(redbr.trim()));
	           
	           
	  	      stmt.executeUpdate();
	  	      stmt.close();

	  	      con=IniXml.getConnection(); 
	          // The delete runs only after the copy succeeded, since a failing copy jumps to the
	          // catch.
	          stmt= con.prepareStatement("delete from f_tkart   "+
	                                                       " where          poduzece    = ? "+
	                                                       " and   sifpart     = ? "+
	                                                       " and   redbr       = ? "); 
	          stmt.setInt   (1, Integer.parseInt(p_poduzece));
	          stmt.setInt   (2, Integer.parseInt(w_sifpart.getText().trim()));
	          stmt.setInt   (3, Integer.parseInt(redbr.trim()));

	        		  
		  	      stmt.executeUpdate();
		  	      stmt.close();
	  	      
		  	    poruka.setForeground(Color.green.darker());
		  	    poruka.setText("Podaci arhivirani ");

	       
	       }
           catch (Exception sqle)
           {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             poruka.setForeground(Color.red);
     		 poruka.setText("Gre\u0161ka kod arhiviranja");
     		 return false;
           }
	   return true;
	 }
     
	    
	    
	    /**
	     * Renumbers redbr of all the customer's f_tkart rows to 1..n in order of service and then
	     * old redbr.
	     */
	    private boolean renum_stavaka()  
	    {
	
	   	 try
	     {
	   	  
	   		  String ddd = w_datum.getText();
	 		  String dday   =ddd.substring(0,2);
	 		  String dmonth =ddd.substring(3,5);
	 		  String dyear  =ddd.substring(6);
	 		  String novi_datum =dyear+"-"+dmonth+"-"+dday;
	 		  
	     	  con=IniXml.getConnection(); 
	          // Adding 10000 first moves the old numbers out of the way so the new small numbers
	          // cannot collide with rows still waiting to be renumbered.
	          PreparedStatement stmt= con.prepareStatement("update f_tkart   "+
	                                                       " set redbr = redbr + 10000  "+
	                                                       " where            poduzece    = ? "+
	                                                       " and   sifpart     = ? "  ) ; 
	          stmt.setInt   (1, Integer.parseInt(p_poduzece));
	          stmt.setInt   (2, Integer.parseInt(w_sifpart.getText().trim()));
	           
	  	      stmt.executeUpdate();
	  	      stmt.close();
	  	      
	  	      
	  	    // Reads the shifted numbers in service-then-redbr order; e.g. redbr 3 and 1 for
	  	    // service 5 and 2 for service 7 become 10001, 10003, 10002 and are then set to 1, 2,
	  	    // 3.
	  	    String sql    =" select   t1.poduzece , t1.sifpart  , t1.datum    , t1.redbr    , t1.oper     , "+
	                        " t1.opis     , t1.status   , t1.sifsp "+
	                        " from f_tkart t1 "+
	                        " where          t1.poduzece    = ? "+
	  	                    " and   t1.sifpart     = ? " +
	                        " order by t1.sifsp, t1.redbr  ";
	
	    	  Fun.MyDebug("renum="+sql);
	
	
	           
			  PreparedStatement stmt_read = con.prepareStatement(sql);
			  stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			  stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
	          ResultSet rs        = stmt_read.executeQuery();
	          
	          // i counts rows read and becomes each row's new redbr.
	          int i = 0;
	          while (rs.next() ) 
			  {
	            i++;
	            
	            con=IniXml.getConnection(); 
		        // Each row is found by its shifted redbr, which is unique for the customer after
		        // the first update.
		        stmt= con.prepareStatement("update f_tkart   set  redbr    = ? "+
		                	                       " where            poduzece    = ? "+
		                	                       " and   sifpart     = ? "+
		                	                       " and   redbr       = ? ") ;
		        stmt.setInt  (2, Integer.parseInt(p_poduzece));
		        stmt.setInt  (3, Integer.parseInt(w_sifpart.getText().trim()));
		        stmt.setInt  (4, Fun.myGetInt(rs,"redbr"));
		 			  
		        // Binding order does not matter; parameter 1 is the new number.
		        stmt.setInt  (1,i);

			    Fun.MyDebug(stmt.toString());
			    
				stmt.executeUpdate();
				
				stmt.close();
			 
			  }
	       
	  	    
	  	    
	  	    poruka.setForeground(Color.green.darker());
	  	    poruka.setText("Podaci arhivirani ");

	       
	       }
           catch (Exception sqle)
           {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             poruka.setForeground(Color.red);
     		 poruka.setText("Gre\u0161ka kod arhiviranja");
     		 return false;
           }
	   return true;
	 }
	    
	    
	    
	    
	    /**
	     * Reads the preference description for the current customer and service from f_tkpref into
	     * w_komentar_txt.
	     */
	    private boolean citaj_preference()  
	    {
	
	   	 try
	     {
	   	  
	   		  String ddd = w_datum.getText();
	 		  String dday   =ddd.substring(0,2);
	 		  String dmonth =ddd.substring(3,5);
	 		  String dyear  =ddd.substring(6);
	 		  String novi_datum =dyear+"-"+dmonth+"-"+dday;
	 		  
	  	    
	  	      // Only the first row found is used.
	  	      String sql    =" select   t1.opis  "+
	                               " from f_tkpref t1 "+
	                               " where          t1.poduzece    = ? "+
	                               " and   t1.sifpart     = ? " +
	                               " and   t1.sifsp       = ? " +
	                               " order by t1.sifsp, t1.redbr  ";
	
	    	  Fun.MyDebug("renum="+sql);
	
	
	           
			  // Uses the connection already in con, so con must have been set beforehand, as the
			  // constructor does.
			  PreparedStatement stmt_read = con.prepareStatement(sql);
			  stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			  stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
			  stmt_read.setInt(3, Integer.parseInt(w_sifsp.getText().trim()));
	          ResultSet rs        = stmt_read.executeQuery();
	          
	          int i = 0;
	          // With no matching row, w_komentar_txt keeps whatever it held before.
	          if (rs.next() ) 
			  {
	        	  w_komentar_txt = Fun.myGetString(rs,"opis");
			  }
	       
	  	    
	  	    
	  	    poruka.setForeground(Color.green.darker());
	  	    poruka.setText("Podaci arhivirani ");

	       
	       }
          catch (Exception sqle)
          {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
    		 poruka.setText("Gre\u0161ka kod arhiviranja");
    		 return false;
          }
	   return true;
	 }
	    
	    
	    
		 
	   /**
	    * jt2 renderer that adds a tooltip and tints the row by comparing today with the membership
	    * end date.
	    */
	   class ColorCellRenderer extends DefaultTableCellRenderer
		{
		
	   public ColorCellRenderer() 
	   {
	   }
	   
	   /**
	    * Each call starts from the default rendering, then adjusts tooltip and background.
	    */
	   public Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int row, int column)
		     {
			 Component pt = super.getTableCellRendererComponent(table, value, isSelected,hasFocus, row, column);
			 
			 int norm=0;
			 try
			 {
			      // Tooltip shows the text in column 3 (the description) in bold HTML.
			      String naziv  = (String)table.getValueAt(row,table.convertColumnIndexToView(3));
			      setToolTipText("<html><left><STRONG>"+naziv+"<br>");
			 }
			 catch (Exception e)
			 {
				 norm = 0;
			 }
			
			try 
			{
		 	 // The end date in column 2; blank rows leave the background as the default renderer
		 	 // set it.
		 	 String  s_dat2    = (String)table.getValueAt(row,table.convertColumnIndexToView(2));
		 	 if(s_dat2.trim().compareTo("")!=0)
			 {
			  // A positive result of Fun.dateCompare between today and the end date gives the pink
			  // tint, anything else the green tint.
			  if(Fun.dateCompare(Fun.mySysDate(),Fun.myTo_Date(s_dat2))>0 ) 	super.setBackground(new Color(240,224,224));
			  else                                                              super.setBackground(new Color(224,240,224));
				 
			 }
			 }	
			 catch (Exception e){};
			 
			 // The selected-row color is applied last, so it overrides the date tint.
			 if(jt.getSelectedRow()==row)
			 super.setBackground(new Color(221,255,242));
			 
			 
			 return pt;
		 }
	}
	   
	   // za kolone sa opisima
	   
	  class ColorCellRenderer1 extends DefaultTableCellRenderer
	  {
		
	 	/**
	 	 * Renderer for the description column of jt that can hide the text.
	 	 */
	 	public ColorCellRenderer1() 
	 	{
	 	}
	    /**
	     * Starts from the default rendering, then sets tooltip and text color.
	     */
	    public Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int row, int column)
		{
			 
	       
		   Component pt = super.getTableCellRendererComponent(table, value, isSelected,hasFocus, row, column);
			int norm=0;
			try
			{
			     // Tooltip shows the service name from column 3, so hovering the description still
			     // shows which service the row is for.
			     String  naziv  = (String)table.getValueAt(row,table.convertColumnIndexToView(3));
			     setToolTipText("<html><left><STRONG>"+naziv+"<br>");
			}
			catch (Exception e)
			{
			    norm = 0;
			}
			// Hidden mode paints the text white and visible mode black.
			if (w_nevidljiv_opis == true)
			{
		     super.setForeground(Color.WHITE);
			}
			else
		   {
		     super.setForeground(Color.BLACK);
		   }	 
			 // On the selected row in hidden mode the text takes the background color, so it stays
			 // invisible against the selection highlight.
			 if(jt.getSelectedRow()==row &&  w_nevidljiv_opis == true)
		    	super.setForeground(super.getBackground());
             return pt;
		 }
		}	 	   
	   
		//=================================================================	

	   
	/** 
	 * 
	 * @param args String[]
	 */
	public  void main_1 (final String[] args ,Ft04p01 prnt) throws ParseException
	{  
		// Builds a new window with the same arguments and shows it, keeping it in this instance's
		// frame field.
		frame    =    new Ft04p01_1(args,prnt); 
		frame.setVisible(true);
	}  
	   
	/**
	 * Entry point taking the caller screen as well as args.
	 */
	public static void main (String[] args ,Ft04p01 prnt) throws ParseException
	{  
		   // The instance built here is only used to call main_1, which builds and shows the
		   // window itself.
		   Ft04p01_1 m = new Ft04p01_1(args,prnt) ;
		   m.main_1(args,prnt) ;
	}  


}
