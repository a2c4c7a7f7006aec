/*
 * Keeps a per-day list of working-time entries in table f_rezvrijeme for one company. Each entry
 * has a code (sifrax), a start time and an end time. The frame shows the entries for the date in
 * w_datum and lets the user add, change or delete one. The constructor takes the company context
 * from args and the connection and date format from IniXml, builds the form and wires each button.
 * Edit mode is shared state: citaj_stavku loads a row, keeps its old times in d_pocetak/d_kraj and
 * sets w_ispravak to 1, so OK updates instead of inserting and Brisanje is allowed; clear_data
 * goes back to insert mode. Times move between HH:mm:ss text fields and integer HHmmss columns, so
 * 08:30:15 is stored as 83015.
 */
package hr.obradex.ft.ft07p01;

import com.toedter.calendar.JDateChooser;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.F_Tsprave_Combo;
import hr.obradex.util.F_Tspravex_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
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
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * The class is registered as an ActionListener, but its own actionPerformed is empty; each button
 * has its own anonymous listener below.
 */
public class Ft07p01_2  extends MyJFrame implements ActionListener { 
  private static final long serialVersionUID = 1L;
  
	/**
	 * Base name of the help PDF that whelp opens as helpDirectory/Ft05p01_2.pdf.
	 */
	public String           w_prghelp    = "Ft05p01_2";
  public String helpDirectory    ="";
  public String databaseDirectory="";
  public String sNameOfPdf       ="";
  public String acrobatpath      ="";
  public String pdfDirectory     ="";
  public String dbDriver         ="";
  public String dbUrl            ="";
  public String dbUser           ="";
  public String dbPassword       ="";
  /**
   * The constructor first sets this to dd/MM/yyyy and then replaces it with the ini value. It
   * drives both the date chooser's pattern and its input mask.
   */
  String   dateFormat ="";
  //--------------------------------------------------------------------------------------------------------------------------
  public   Connection con; 
  /**
   * Company context is passed by position in args[0] to args[6]. p_poduzece is parsed as an int
   * for every query, so it must be numeric.
   */
  public   String p_poduzece     ="0";	
  public   String p_nivo         ="0";	
  public   String p_skladiste    ="0";	
  public   String p_trgovina     ="0";	
  
  public   String p_godina       ="0";	
  public   String p_status       ="0";	
  public   String p_operater     ="";	
  /**
   * Taken from args[7]; it falls back to 0 when that entry is not a number.
   */
  public   int    p_sifsp        =0;	

  public   String p_datumod      ="";
  public   String p_datumdo      ="";
  public   int    d_sat_od       =0;
  public   int    d_sat_do       =0;
  /**
   * Start and end, as HHmmss integers, of the row last loaded by citaj_stavku. upd_stavka uses
   * them to find the row to change, and both upd_stavka and clear_data reset them to 0.
   */
  public   int    d_pocetak      =0;
  public   int    d_kraj         =0;
  
  JFormattedTextField  w_datumod;
  String stdateFormat = "dd.MM.yyyy";
  /**
   * Model that pomrefresh installs. The table starts on the model built from the constructor's
   * arrays and switches to this one on the first refresh.
   */
  DefaultTableModel _model = new DefaultTableModel();
  int broj_kolona = 0;
  public static JComponent  p_artikal;
  JLabel                    poruka , linija, linija1; // poruka
  public   String werrmsg = "";

  public JFormattedTextField      w_usluga, w_status;
  final JDateChooser           w_datum; 
  JFormattedTextField      w_iod, w_ido;
  public JFormattedTextField      w1_sat,w1_pocetak,w1_trajanje; 
  
  public JFrame frame;
  public Tpartner_Combo       Csifpart;
  public F_Tsprave_Combo      Csifsp;
  public F_Tspravex_Combo      Csifspx;
  
  Ft07p01_2 f1;

  
  private    JTable jt;
  /**
   * Row count from the last count query in getFileStats, which sets the number of table rows. It
   * keeps its previous value, 999 at first, when that query fails.
   */
  public int      wbrojac = 999;
  public String    w_nazsp = ""      ;
  public int       w_broj_stavke  = 0 ;
  /**
   * Table row index of the entry last loaded by citaj_stavku.
   */
  public int      w_brojac_830 = 0 ;
  /**
   * 0 means insert mode and 1 means a row was loaded by citaj_stavku. The OK and Brisanje handlers
   * branch on it.
   */
  public int    w_ispravak   ;
	final JButton         wok;
	JButton B_plus , B_minus;

  /**
   * Headers and the row data currently shown. napuni_polja reads stats directly, so pomrefresh
   * must replace it together with the table model.
   */
  Object[] titles;
  Object[][] stats;
  private Font tableFont;
  public Font              labelFont; 
  int colsToFreeze = 2;
  
  /**
   * args needs at least ten entries, indexes 0 to 9, or the constructor throws before the frame is
   * built.
   */
  public Ft07p01_2(String[] args) throws ParseException                   { super();
     super.setTitle("Radno vrijeme"); 
	  	    p_poduzece   =args[0];			
	  		p_nivo       =args[1];			
	  		p_skladiste  =args[2];			
	  		p_trgovina   =args[3];			
	        p_godina     =args[4];			
	  		p_status     =args[5];			
	  		p_operater   =args[6];	
	  		dateFormat = "dd/MM/yyyy";
            
		    f1 = this; 
		    
		    try   { p_sifsp = Integer.parseInt(args[7]); }
		    catch (Exception ep) { p_sifsp = 0; } 
		    
		    p_datumod = args[8];
		    p_datumdo = args[9];

 //-- citanje ini-file---------------------------------------------------------------

        try { IniXml.IniXml();  } 
        catch (Exception ep) { ep.printStackTrace(); }

        helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
        dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        con               = IniXml.getConnection();
 //----------------------------------------------------------------------------------------------------------------
 
		int    w_font_size = 25;
		labelFont = new Font("Helvetica", Font.BOLD, w_font_size); 
	    setSize(500, 600);
	    Fun.center(this);
	    setExtendedState(JFrame.MAXIMIZED_VERT);
	    
	      addWindowListener( new WindowAdapter() {
	        public void windowClosing( WindowEvent e ) {   
	        }
	      });
	 
      //--podaci
      try { d_sat_od = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Ft05p01","OD"));}
      catch (Exception e) { }

      try { d_sat_do = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Ft05p01","DO"));}
      catch (Exception e) { }

      
	  MaskFormatter f_iod       = null;
	  DecimalFormat f_sat       = new DecimalFormat("00"); 
	  DecimalFormat f_pocetak   = new DecimalFormat("0"); 
	  DecimalFormat f_trajanje  = new DecimalFormat("#0"); 
	  // With placeholder '0', unfilled digit positions show as 0, so the text is always eight
	  // characters in HH:mm:ss form. The fixed-offset parsing in ins_stavka, upd_stavka and
	  // brisi_stavku depends on that. One formatter instance backs both w_iod and w_ido.
	  try  {  f_iod = new MaskFormatter("##:##:##");   f_iod.setPlaceholderCharacter('0');  }
	  catch (ParseException e) {  }

	  DecimalFormat f_usluga = new DecimalFormat("##0");
	  w_usluga = new JFormattedTextField(f_usluga); 
	  
	  w_usluga.setValue(new Integer(0));
	  w_usluga.setHorizontalAlignment(JTextField.RIGHT);
	  JLabel l_usluga = new JLabel("Termin za");
	  		 l_usluga.setLabelFor(w_usluga);
	  			w_usluga.setToolTipText("Za koga unosimo u terminski plan");
	  			w_usluga.setColumns(3);
    // Combo tied to w_usluga. Its first child component is disabled together with w_usluga in edit
    // mode and enabled again by clear_data.
    Csifspx =  new F_Tspravex_Combo(w_usluga,15,Integer.parseInt(p_poduzece));
				   	
	  // The input mask is the date pattern with every d, M and y replaced by '#'; for example
	  // dd.MM.yyyy becomes ##.##.####, with '_' for empty positions.
	  w_datum = new JDateChooser(dateFormat,dateFormat.replaceAll("[dMy]", "#"),'_'); 
	  		w_datum.setDate(new Date());
	  JLabel l_datum = new JLabel("Datum");
	  		  l_datum.setLabelFor(w_datum);
	  		  w_datum.setToolTipText("Datum unosa");
	  		  
	  w_iod = new JFormattedTextField(f_iod);
	  			w_iod.setValue(new String("00:00:00"));
	  		JLabel l_iod = new JLabel("Početak");
	  		    	w_iod.setColumns(6);
	  		    	w_iod.setToolTipText("Početak rada ");
	  		    	w_iod.setHorizontalAlignment(JTextField.LEFT);
	  		 
	  w_ido = new JFormattedTextField(f_iod);
	  			w_ido.setValue(new String("00:00:00"));
	  		JLabel l_ido = new JLabel("Kraj rada");
	  		       w_ido.setColumns(6);
	  		       w_ido.setToolTipText("Kraj");
	  		       w_ido.setHorizontalAlignment(JTextField.LEFT);
	    
      w1_sat = new JFormattedTextField(f_sat);      w1_sat.setValue(new Integer(0));
      w1_pocetak = new JFormattedTextField(f_pocetak);      w1_pocetak.setValue(new Integer(0));
      w1_trajanje = new JFormattedTextField(f_trajanje);      w1_trajanje.setValue(new Integer(0));
	    
	  w_datumod  = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
	  w_datumod.setValue(new Date());
	  w_datumod.setHorizontalAlignment(JTextField.LEFT);
	  JLabel l_datumod = new JLabel("Od ");
	  l_datumod.setLabelFor(w_datumod);
	         	w_datumod.setToolTipText("Prikazati od datuma");
	    	    w_datumod.setColumns(6);
    	
	  	
	  poruka =   new JLabel(" ");
	  		poruka.setHorizontalAlignment(JLabel.CENTER);
	      	poruka.setForeground(Color.green.darker());  
	      	   
	     linija =   new JLabel("______________________________________________________"); 
	     		linija.setHorizontalAlignment(JLabel.CENTER);
	     		linija.setForeground(Color.black.darker());  
	
	     linija1 =   new JLabel("_______________________________________________________________________________________________________"); 
	     		linija1.setHorizontalAlignment(JLabel.CENTER);
	     		linija1.setForeground(Color.black.darker());  
	    
		 // Four columns match the four headers that getFileTitles writes and the four column
		 // setups below. getFileTitles fills indexes 0 to 3 whatever it is given, so a smaller
		 // count would throw.
		 broj_kolona = 4;
	     titles = getFileTitles(broj_kolona);
		 // This must run after w_datum is created, because getFileStats reads the date from it to
		 // pick the day's rows.
		 stats  = getFileStats(broj_kolona);
		 jt = new javax.swing.JTable(stats,titles) 
		   {
			 private static final long serialVersionUID = 1L;

		    // Swing asks this before starting a cell edit. Returning false keeps every cell
		    // read-only, and the call doubles as a hook: in insert mode, while w_usluga is
		    // enabled, the row's code is copied into the form.
		    public boolean isCellEditable(int rowIndex, int mColIndex) 
		    {   
		      jt.getTableHeader().resizeAndRepaint();
			  if(w_usluga.isEnabled()) 
		      {  napuni_polja(rowIndex, mColIndex); w_iod.requestFocus(); } 
		    	return false;
		    }
		  };

	   jt.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
	   jt.setSelectionBackground(new Color(221,255,242));
	   jt.setRowSelectionAllowed(false);
	   jt.setColumnSelectionAllowed(false);
	   // Only single-cell selection is allowed, so getSelectedRow and getSelectedColumn give the
	   // clicked cell to the Ispravak and right-click handlers.
	   jt.setCellSelectionEnabled(true);
	   Font pomfont = new Font("Dialog", Font.BOLD, 15);
	   jt.getTableHeader().setFont(pomfont);
	   jt.setRowHeight(25);
 
      // One multi-line header renderer is shared by all columns. pomrefresh repeats this setup
      // because installing a new model rebuilds the columns.
      MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
      Enumeration enum1     = jt.getColumnModel().getColumns();
      while (enum1.hasMoreElements()) { 
      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer); 
      }
      
      ColorCellRenderer renderer_right       = new ColorCellRenderer() ;  renderer_right.setHorizontalAlignment(JLabel.RIGHT ); 
      ColorCellRenderer renderer_center      = new ColorCellRenderer() ;  renderer_center.setHorizontalAlignment(JLabel.CENTER );
      ColorCellRenderer renderer_left        = new ColorCellRenderer() ;  renderer_left.setHorizontalAlignment(JLabel.LEFT  );
      
      jt.getColumnModel().getColumn(0).setPreferredWidth( 50);	//sifra
      TableColumn     c1        = jt.getColumnModel().getColumn(0);
      c1.setCellRenderer(renderer_right);
      
      jt.getColumnModel().getColumn(1).setPreferredWidth( 280);	//naziv
      TableColumn     c2        = jt.getColumnModel().getColumn(1);
      c2.setCellRenderer(renderer_left);    

      jt.getColumnModel().getColumn(2).setPreferredWidth( 80);	//pocetak
      TableColumn    c3        = jt.getColumnModel().getColumn(2);
      c3.setCellRenderer(renderer_left);    

      jt.getColumnModel().getColumn(3).setPreferredWidth( 80);	//kraj
      TableColumn    c4        = jt.getColumnModel().getColumn(3);
      c4.setCellRenderer(renderer_left);    
         
   	jt.addMouseListener(new MouseAdapter() 
    {
      public void mouseClicked(MouseEvent e) 
     { 
         // getButton() > 1 matches any button other than the primary one, such as right or middle.
         if (e.getButton() > 1 )   
         {
     		// For the authorization call, slots 0 to 5 carry the company context, slot 6 the
     		// program name and slot 10 the operator. After approval, slot 6 is overwritten with
     		// the operator and slot 7 takes the selected row's code.
     		String[] par =  {"","","","","","","","","","","",};
       		par[0] = p_poduzece;
       		par[1] = p_nivo;
       		par[2] = p_skladiste;
       		par[3] = p_trgovina;
       		par[4] = p_godina;
       		par[5] = p_status;				
       		par[6] = "Ft05p01_1";		        			
          par[10]= p_operater ;
          int yk = jt.getSelectedRow();
      								
    	// On refusal, Fun.Greska is called with this frame and nothing else happens.
    	if (Autorizacija.K_Autorizacija(par))
    		{		

        	try 
            {  
     		par[6] = p_operater ;
           // getSelectedRow returns -1 when no cell is selected, which leads to the prompt in the
           // else branch.
           if (yk > -1)
           {
           	par[7] = jt.getValueAt(yk, 0).toString().trim();
              Fun.MyDebug("desna tipka misa !!-"+jt.getSelectedRow()+"-"+jt.getSelectedColumn());
           napuni_polja(jt.getSelectedRow(), jt.getSelectedColumn());
        	poruka.setForeground(Color.red);
        	  poruka.setText(Fun.Convert(""));
     	        }  else
     	      	{
     	      	poruka.setForeground(Color.red);
 		    poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));
 		    }

    
           }
           catch(Exception ep) { ep.printStackTrace(); }
    		} else {   Fun.Greska(f1); }
       }
      }
    });

	   JScrollPane jsp = new JScrollPane(jt);
	   jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	 jt.getTableHeader();

	     	JPanel  textControlsPane =   new JPanel ();
    	wok 	        = new JButton("OK");
    	JButton  wispravak    = new JButton("Ispravak");
    	JButton  wbrisanje    = new JButton("Brisanje");
    	JButton  wstampa      = new JButton("Štampa");
    	JButton  wcancel      = new JButton(Fun.Convert("Osježi"));
    	JButton  wclear       = new JButton(Fun.Convert("Clear"));
    	JButton  whelp        = new JButton(Fun.Convert("Pomo}"));
    	
    	wok.setMnemonic(KeyEvent.VK_O); 
    	wispravak.setMnemonic(KeyEvent.VK_I); 
    	wbrisanje.setMnemonic(KeyEvent.VK_B); 
    	wstampa.setMnemonic(KeyEvent.VK_P); 
    	whelp.setMnemonic(KeyEvent.VK_H); 

    		
		    B_plus = new JButton(Fun.Convert("+"));
		    B_plus.setMnemonic(KeyEvent.VK_V);
		    B_plus.setFont(labelFont);
		    B_minus = new JButton(Fun.Convert("-"));
		    B_minus.setMnemonic(KeyEvent.VK_M);
		    B_minus.setFont(labelFont);
		    
		    wok.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
		    	poruka.setText(" " );
		    	// ctrl_all returns true in every case, so bad input only surfaces as parse
		    	// exceptions inside ins_stavka and upd_stavka.
		    	if (ctrl_all())
		    	{
		    		poruka.setText(" " );

					    try
					    {
			  			  	// Autocommit is turned off so the write and the refresh inside
			  			  	// ins_data act as one unit. An exception, or ins_data returning false,
			  			  	// leads to a rollback and an error dialog. ins_stavka and upd_stavka
			  			  	// reassign con from IniXml.getConnection, so commit and rollback act
			  			  	// on whatever con holds afterwards.
			  			  	con     = IniXml.getConnection(); 
								con.setAutoCommit(false);
								
								if (!ins_data()) { throw new Exception(" Greska kod dodavanja  !!"); }  
   		    		            con.commit();
   		    		            pomrefresh();
                    
                    	} catch (Exception sqle) {
                    try { 
			  		     con.rollback(); con.setAutoCommit(true); System.out.println("rollback");Fun.ErrDialog(null,sqle.getLocalizedMessage());	   
		  		    	 } catch (Exception e1) {  }
                	} // try-end
                    
                    // Autocommit is turned back on after both success and failure, because later
                    // reads use the same con.
                    try {  con.setAutoCommit(true); } catch (Exception e1) {  }
                    
    		    	  
		    	} 
    }
  });
	 wispravak.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
   		    	poruka.setText(" " );
   		 int yk = jt.getSelectedRow();
		 int xk = jt.getSelectedColumn();
		 int i = 0;
		 try {
             
		 if (yk>-1)
		 {
		 String pom ="";   
		 try {  pom =   jt.getValueAt(yk, xk).toString().trim();   }
         catch (Exception e1) {}
	             // A null cell throws inside the inner try and leaves pom empty, so a null cell
	             // and a blank cell both get the prompt.
	             if (pom.compareTo("") ==0)
	         	 {
	         	 poruka.setForeground(Color.red);
			       poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
	          	 } else
	         	 {
				      try
				      {  citaj_stavku(yk );   }   
                      catch (Exception ep) {ep.printStackTrace(); }
                	 }
	     
		 } else
		 {
		 poruka.setForeground(Color.red);
	     poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
		 }
		 } catch (Exception ep) { ep.printStackTrace();}
		 
      }
  });
	 
	 wbrisanje.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
   		    	poruka.setText(" " );
  		 try {
  		// Delete is only allowed after citaj_stavku has put the form into edit mode.
  		if  (w_ispravak   == 0)
  		 {
  		 poruka.setForeground(Color.red);
 	     poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));
  		 } else
  		 {
  		 // Once confirmed, the frame closes after the attempt whether the delete committed or
  		 // rolled back, which matches the dialog asking the user to open it again.
  		 if (Fun.DaNeDialog(null,Fun.Convert("@elite li stvarno brisati radno vrijeme (nakon toga ponovo uđite ) ?")))
  		 { 
		    	     try
					    {
								con.setAutoCommit(false);
								
								// brisi_stavku finds the row by the current field values, not by
								// the times stored when the row was loaded.
								if (!brisi_stavku()) { throw new Exception(" Greska kod brisanje  !!"); }  
   		    		            con.commit();
                    	} catch (Exception sqle) {
                    try { 
			  		     con.rollback(); con.setAutoCommit(true); System.out.println("rollback");Fun.ErrDialog(null,sqle.getLocalizedMessage());	   
		  		    	 } catch (Exception e1) {  }
                	} // try-end
                    
                    try {  con.setAutoCommit(true); } catch (Exception e1) {  }
                    
                    f1.setVisible(false);
		 		   	f1.dispose();	
                    
  		 } // da neda
  		 } // else .... 
  		} catch (Exception ep) { ep.printStackTrace();}
		 
       }
  });
	 
	 wstampa.addActionListener(  new ActionListener() {
           public void actionPerformed(ActionEvent evt){ 
           	String[] par =  {"","","","","","","","","","","","",""};
           	par[0] = p_poduzece;
       		par[1] = p_nivo;
       		par[2] = p_skladiste;
       		par[3] = p_trgovina;
       		par[4] = p_godina;
       		par[5] = p_status;				
       		par[6] = "Ft03p01_5";		
       		
      try { 
     		par[6] = p_operater ;
     		par[7] = p_sifsp+"" ;
     		par[8] = "";
     		par[9] = p_datumdo;
           	poruka.setForeground(Color.red);
           	poruka.setText(Fun.Convert(""));
       	 
           } catch (Exception ep) { ep.printStackTrace(); }

           }
       } );
	
	 B_plus.addActionListener(  new ActionListener() {
           public void actionPerformed(ActionEvent e) {
    		{ 
        	// The date is formatted as dd-MM-yyyy, cut at fixed offsets and rebuilt in a Calendar,
        	// with month minus one because Calendar months start at 0. add rolls over month and
        	// year ends, so the last day of a month plus one gives the first of the next.
        	// pomrefresh then loads that day.
        	String ddd = Fun.FormatDate(w_datum.getDate(),"dd-MM-yyyy");	 
	        String dday   =  ddd.substring(0,2);
	        String dmonth =  ddd.substring(3,5);
	        String dyear =  ddd.substring(6);
	        Calendar calendar = Calendar.getInstance();  
		    calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
            calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt("1"));
            Date odset = new Date();
            odset.setTime(calendar.getTimeInMillis());
            w_datum.setDate(odset);
            pomrefresh();
    		}
           }
       } );
	 B_minus.addActionListener(  new ActionListener() {
           public void actionPerformed(ActionEvent e) {
    		{ 
           	String ddd = Fun.FormatDate(w_datum.getDate(),"dd-MM-yyyy");	 
	        String dday   =  ddd.substring(0,2);
	        String dmonth =  ddd.substring(3,5);
	        String dyear =  ddd.substring(6);
	        Calendar calendar = Calendar.getInstance();  
		    calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
            // Same as B_plus with -1, so the first of a month goes back to the last day of the
            // previous month.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            Date odset = new Date();
            odset.setTime(calendar.getTimeInMillis());
            w_datum.setDate(odset);
            pomrefresh();
    		}
           }
       } );
	 
	 // Reloads the table for the current date without touching the form fields or the edit mode.
	 wcancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
   		    pomrefresh();
     }
   });
	 
     // Goes back to insert mode with empty fields; it does not reload the table.
     wclear.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent e) {
      		clear_data();
    }
  });
	 
     	whelp.addActionListener(  new ActionListener() {
		        	public void actionPerformed(ActionEvent evt ){	
		        	// Fun.run gets a single-element array holding the PDF path built from
		        	// helpDirectory and w_prghelp.
		        	String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
		        	try {   Fun.run(ppp); } catch (Exception e) { e.printStackTrace(); }
		        	} 
		
				} );	     	
	     	 
	     	
    // Single-cell strip that holds the status message between the table and the buttons.
    JPanel por = new JPanel();  por.setLayout(new GridLayout());   por.add(poruka);  por.setPreferredSize(new Dimension(590,20)); 
	   
	    	    // Each string ties one edge of a named component to another component or to the
	    	    // form. The input rows stack downward from l_datum, the button rows stack upward
	    	    // from the form bottom, and jsp stretches between l_ido and por.
	    	    String[] constraints = {   
	    			"l_datum.top=form.top+30",                      "l_datum.left=linija.left"
	    		,	"w_datum.top=l_datum.top",                     "w_datum.left=l_datum.right+40", "w_datum.right=w_datum.left+100"
	    		, 	"B_plus.bottom=l_datum.bottom",                "B_plus.left=w_datum.right+40"	    
				,	"B_minus.bottom=l_datum.bottom",           "B_minus.left=B_plus.right+40"

	    		,	"linija.top=l_datum.bottom",   "linija.hcenter=form.hcenter"	
	    		
	    		
	    		,	"l_usluga.top=linija.bottom+10",        "l_usluga.left=linija.left"	   
	    		,	"w_usluga.top=l_usluga.top"                  , "w_usluga.left=w_datum.left"

	    		,	"Csifspx.top=l_usluga.top"        , "Csifspx.left=w_usluga.right+40"	
	    		   			
	    		,	"l_iod.top=l_usluga.bottom+10",          "l_iod.left=linija.left"	   
	    		,	"w_iod.top=l_iod.top"                  , "w_iod.left=w_usluga.left"
	    		

	    		,	"l_ido.top=l_iod.bottom+10",          "l_ido.left=linija.left"	   
	    		,	"w_ido.top=l_ido.top"                  , "w_ido.left=w_iod.left"

	    		,	"jsp.top=l_ido.bottom+20",                    "jsp.left=form.left", "jsp.right=form.right"

	    		,	"jsp.bottom=por.top-10",      	           "por.bottom=wok.top-4",      "por.hcenter=form.hcenter"

	    		,	"wok.bottom=wstampa.top-8"            , "wok.left=linija.left+40"
	    		
	    		,	"wispravak.bottom=wstampa.top-8"          , "wispravak.top=wok.top"       , "wispravak.left=wok.right+4"	    		
	    		,	"wbrisanje.bottom=wstampa.top-8"          , "wbrisanje.top=wok.top"       , "wbrisanje.left=wispravak.right+4"
	    		,	"wclear.bottom=wstampa.top-8"             , "wclear.top=wbrisanje.top"    , "wclear.left=wbrisanje.right+4"
	    		
	    		,	"wstampa.bottom=form.bottom-8"              ,  "wstampa.left=wok.left"
	    		,	"wcancel.bottom=form.bottom-8" ,             "wcancel.left=wstampa.right+4"
	    		,	"whelp.bottom=form.bottom-8" ,                "whelp.left=wcancel.right+4"
	    		      };  

	    	    XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug( false );

        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));

      // Each component is added under the same name its constraint strings use.
      textControlsPane.add("B_plus",                B_plus);
      textControlsPane.add("B_minus",               B_minus);

      textControlsPane.add("linija",                linija);

      textControlsPane.add("l_usluga",               l_usluga);  	
      textControlsPane.add("w_usluga",               w_usluga);
      textControlsPane.add("Csifspx",           Csifspx);
      
      textControlsPane.add("l_datum",                l_datum);      
      textControlsPane.add("w_datum",               w_datum);
      
      textControlsPane.add("l_iod",                 l_iod);
      textControlsPane.add("w_iod",                 w_iod);
      
      textControlsPane.add("l_ido",                 l_ido);  
      textControlsPane.add("w_ido",                 w_ido); 
      
      textControlsPane.add("jsp",                      jsp);
      textControlsPane.add("por",                     por);
      
      textControlsPane.add("wcancel",               wcancel);
      textControlsPane.add("whelp",                    whelp);
      
      textControlsPane.add("wok",                 wok);      
      
      textControlsPane.add("wstampa",              wstampa);
      textControlsPane.add("wispravak",              wispravak);
      textControlsPane.add("wbrisanje",              wbrisanje);

      textControlsPane.add("wclear",              wclear);

      setContentPane(textControlsPane);
	 
	  
 }	
 
	public void actionPerformed(ActionEvent e){ 
	}	

	/**
	 * Resets the code field and both times, re-enables date, code and combo, and clears d_pocetak,
	 * d_kraj and w_ispravak, so the next OK inserts a new row.
	 */
	private boolean clear_data()
	{
		try   
    {
    	w_usluga.setValue(new Integer(0));
		w_iod.setValue(new String("00:00:00"));
		w_ido.setValue(new String("00:00:00"));
	    w_datum.setEnabled(true);
	    w_usluga.setEnabled(true);
	    Csifspx.getComponent(0).setEnabled(true);
	    w_usluga.requestFocus();
	    d_pocetak = 0; d_kraj = 0;
	    w_ispravak   = 0 ;
	    
	    return true;
	     } 
     catch (Exception sqle)
	 { sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false; }
	} 

	/**
	 * Has no checks and returns true in every case.
	 */
	private boolean ctrl_all()
	{
		try   
	    {
	    	return true;
	     } 
     catch (Exception sqle)
	 { return false; }
	} 
	
	//******************************************************************************
	private boolean ins_data()   //INS_DATA
	{
		// Inserts when w_ispravak is 0 and updates otherwise. The refresh and the clear then run
		// inside the caller's transaction, before its commit.
		try   
    {
    	if   (w_ispravak == 0) { if (!ins_stavka())   return false; }
		else                      {  if (!upd_stavka())                { return false; }   } 
    	pomrefresh();
    	clear_data();
    	return true;
     } 
 catch (Exception sqle)
 { sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false; }
	} 


	/**
	 * Writes one new row using the company, the date from w_datum, both times and the code from
	 * w_usluga.
	 */
	private boolean ins_stavka()   // INS STAVKA
	{
		try   
    {
			con     = IniXml.getConnection(); 
			PreparedStatement stmt = con.prepareStatement("insert into f_rezvrijeme (" 
	                + " poduzece  "
	  	            + " , sifsp     "
      	           +", datum     "
        	         +", pocetak   " 
                + ", kraj      " 
                +", sifrax     )" 
			
		                +" values (?,?,?,?,?, ? )");
		stmt.setInt(1, Integer.parseInt(p_poduzece));
	    // sifsp is written as 0, and upd_stavka and brisi_stavku also match only sifsp = 0.
	    stmt.setInt(2, 0); 
	    
	    try   
      {
	     	
	  		// The date is formatted as dd-MM-yyyy, cut at offsets 0-2, 3-5 and 6 onward, and
	  		// rejoined as yyyy-MM-dd, the form java.sql.Date.valueOf needs. A failure here returns
	  		// false without running the insert.
	  		String ddd = Fun.FormatDate(w_datum.getDate(),"dd-MM-yyyy");	 
	  		String   dday =  ddd.substring(0,2);
      	      String  dmonth =  ddd.substring(3,5);
      	      String  dyear =  ddd.substring(6);
      	      String novi_datum =  dyear+"-"+dmonth+ "-"+dday;
      	stmt.setDate(3,java.sql.Date.valueOf(novi_datum)); 
		} catch (Exception sqlf) { System.out.println(sqlf); return false; } 
		
		// vrijeme HH:mm:ss se sprema kao broj HHmmss
		String p1  = w_iod.getText().trim();
		// Fixed offsets pick hours, minutes and seconds, so 17:05:40 gives 17*10000 + 5*100 + 40 =
		// 170540.
		int i1 = Integer.parseInt(p1.substring(0, 2));
		int i2 = Integer.parseInt(p1.substring(3, 5));
		int i3 = Integer.parseInt(p1.substring(6, 8));
		int i4 = i1*10000 + i2*100 +i3;
		
	    stmt.setInt(4, i4);
		
		p1   = w_ido.getText().trim();
		i1 = Integer.parseInt(p1.substring(0, 2));
		i2 = Integer.parseInt(p1.substring(3, 5));
		i3 = Integer.parseInt(p1.substring(6, 8));
		i4 = i1*10000 + i2*100 +i3;
        stmt.setInt(5, i4);
        
       // The code comes from w_usluga's text. Non-numeric text throws, and the catch returns
       // false, which makes the OK handler roll back.
       stmt.setInt(6, Integer.parseInt(w_usluga.getText().trim()));
		Fun.MyDebug(stmt.toString());
		stmt.executeUpdate();
		stmt.close();
      	poruka.setForeground(Color.green.darker());
      	  poruka.setText("Podaci dodani");
      	
      	return true;
     } 
 catch (Exception sqle)
 { sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false; }
	}
	
	/**
	 * Only start and end change. The row is found by company, sifsp = 0, code, date and the old
	 * times d_pocetak/d_kraj. Date and code stay as loaded because citaj_stavku disables those
	 * fields.
	 */
	private boolean upd_stavka()   // UPD STAVKA
	{
		try   
   {
	   	String ddd = Fun.FormatDate(w_datum.getDate(),"dd-MM-yyyy");	 
	   	String   dday =  ddd.substring(0,2);
  	      String  dmonth =  ddd.substring(3,5);
  	      String  dyear =  ddd.substring(6);
  	      String novi_datum =  dyear+"-"+dmonth+ "-"+dday;
	
			con     = IniXml.getConnection(); 
			 PreparedStatement stmt = con.prepareStatement("update  f_rezvrijeme set "
				        +" pocetak   = ?  "
				        + ", kraj      = ?   "
				       +" where poduzece    = ?"
				        + " and   sifsp       = 0 "
				  	    + " and sifrax            = ?"
				        +" and datum = '"+novi_datum+"' "
				  	    +" and   pocetak     = "+d_pocetak
				     	+" and   kraj        = "+d_kraj);
			 
			 String p1  = w_iod.getText().trim();
				int i1 = Integer.parseInt(p1.substring(0, 2));
				int i2 = Integer.parseInt(p1.substring(3, 5));
				int i3 = Integer.parseInt(p1.substring(6, 8));
				int i4 = i1*10000 + i2*100 +i3;
				
			    stmt.setInt(1, i4);
				
				p1   = w_ido.getText().trim();
				i1 = Integer.parseInt(p1.substring(0, 2));
				i2 = Integer.parseInt(p1.substring(3, 5));
				i3 = Integer.parseInt(p1.substring(6, 8));
				i4 = i1*10000 + i2*100 +i3;
		        stmt.setInt(2, i4);
		        stmt.setInt(3, Integer.parseInt(p_poduzece));
		        stmt.setInt(4, Integer.parseInt(w_usluga.getText().trim()));
			 
	Fun.MyDebug(stmt.toString());
    // The affected-row count is not checked, so the method reports success whenever no exception
    // is raised.
    stmt.executeUpdate();
	stmt.close();
      	poruka.setForeground(Color.green.darker());
      	  poruka.setText("Podaci promjenjeni");
      	// Clearing the old times here and in clear_data keeps them from being reused for a later
      	// update.
      	d_pocetak = 0;
      	d_kraj = 0;
      	return true;
     } 
 catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false; }
	}
	
	/**
	 * Deletes the row that matches company, sifsp = 0, code, date and the times currently in
	 * w_iod/w_ido. If the user edited the times after loading, the delete targets the edited
	 * values.
	 */
	private boolean brisi_stavku()   // BRISI STAVKA
	{
		try   
   {
			
			 String p1  = w_iod.getText().trim();
			int i1 = Integer.parseInt(p1.substring(0, 2));
			int i2 = Integer.parseInt(p1.substring(3, 5));
			int i3 = Integer.parseInt(p1.substring(6, 8));
			int i4 = i1*10000 + i2*100 +i3;
			p1   = w_ido.getText().trim();
			i1 = Integer.parseInt(p1.substring(0, 2));
			i2 = Integer.parseInt(p1.substring(3, 5));
			i3 = Integer.parseInt(p1.substring(6, 8));
			int i5 = i1*10000 + i2*100 +i3;
			String ddd = Fun.FormatDate(w_datum.getDate(),"dd-MM-yyyy");	 
	   		String   dday =  ddd.substring(0,2);
  	      	String  dmonth =  ddd.substring(3,5);
  	      	String  dyear =  ddd.substring(6);
  	      	String novi_datum =  dyear+"-"+dmonth+ "-"+dday;
		  	con     = IniXml.getConnection(); 
			 PreparedStatement stmt = con.prepareStatement("delete from f_rezvrijeme "
				       +" where poduzece    = ?"
				        + " and   sifsp       = 0 "
				  	     + " and sifrax            = ?"
				        +" and datum = '"+novi_datum+"' "
				  	    +" and   pocetak     = "+i4
				     	+" and   kraj        = "+i5);
			 stmt.setInt(1, Integer.parseInt(p_poduzece));
			 stmt.setInt(2, Integer.parseInt(w_usluga.getText().trim()));
			 
	Fun.MyDebug(stmt.toString());
    stmt.executeUpdate();
	stmt.close();
      	poruka.setForeground(Color.green.darker());
      	  poruka.setText("Podaci brisani");
      	  // Refresh and clear happen inside the caller's transaction, before the Brisanje handler
      	  // commits.
      	  pomrefresh();
		  clear_data();
      	return true;
     } 
 catch (Exception sqle)
 { sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false; }
	}
	
	
	/**
	 * kljuc is a table row index. The old times are parsed from the row's text in columns 2 and 3,
	 * and the code from column 0, and a query confirms the row still exists. On success the form
	 * enters edit mode; on any failure it returns false.
	 */
	private boolean citaj_stavku(int kljuc)
	{
		try   
    {
		 String novi_datum="";
		 try   
    {
    	String ddd = Fun.FormatDate(w_datum.getDate(),"dd-MM-yyyy");	 
  		String   dday =  ddd.substring(0,2);
      	      String  dmonth =  ddd.substring(3,5);
      	      String  dyear =  ddd.substring(6);
      	      novi_datum =  dyear+"-"+dmonth+ "-"+dday;
      	
		} catch (Exception sqlf) { System.out.println(sqlf); return false; } 

		// A blank cell trims to an empty string, so substring throws and the outer catch returns
		// false.
		String c_p1   =  jt.getValueAt(kljuc, 2).toString().trim();
		int c_i1 = Integer.parseInt(c_p1.substring(0, 2));
		int c_i2 = Integer.parseInt(c_p1.substring(3, 5));
		int c_i3 = Integer.parseInt(c_p1.substring(6, 8));
		int c_i4 = c_i1*10000 + c_i2*100 +c_i3;  
		d_pocetak    = c_i4 ;
		 c_p1   =  jt.getValueAt(kljuc, 3).toString().trim();
		 c_i1 = Integer.parseInt(c_p1.substring(0, 2));
		 c_i2 = Integer.parseInt(c_p1.substring(3, 5));
		 c_i3 = Integer.parseInt(c_p1.substring(6, 8));
		 c_i4 = c_i1*10000 + c_i2*100 +c_i3;  
		d_kraj    = c_i4 ;
		
			con     = IniXml.getConnection(); 
		    
		    // This lookup, unlike upd_stavka and brisi_stavku, does not filter on sifsp.
		    String sql = "select  pocetak ,  kraj       from f_rezvrijeme "
		    +" where poduzece    = ?"
		  	+" and   datum       = '"+novi_datum+"'"
		    + " and   sifrax      = ?"
		    +" and   pocetak     = "+d_pocetak
		    +" and   kraj        = "+d_kraj
		          ;
		    Fun.MyDebug(sql);
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setInt(1, Integer.parseInt(p_poduzece));
		    stmt_read.setInt(2, Integer.parseInt(jt.getValueAt(kljuc, 0).toString().trim()));
		    
		    ResultSet rs = stmt_read.executeQuery();
		   
		    if (rs.next())
		    {
		  
			// Zero-padding to six digits restores the hour's leading zero, so 90000 becomes 090000
			// and then 09:00:00.
			String p1 =RFormat.FormatInteger(new Integer(Fun.myGetInt(rs, "pocetak")),"000000");
			String     i1 = p1.substring(0, 2);
			String     i2 = p1.substring(2, 4);
			String     i3 = p1.substring(4, 6);
			String i4 = i1+":"+i2+":"+i3;
			w_iod.setValue(new String(i4));
			
			 p1 =RFormat.FormatInteger(new Integer(Fun.myGetInt(rs, "kraj")),"000000");
			 i1 = p1.substring(0, 2);
			 i2 = p1.substring(2, 4);
			 i3 = p1.substring(4, 6);
			 i4 = i1+":"+i2+":"+i3;
			w_ido.setValue(new String(i4));
		    
		    rs.close();
			stmt_read.close(); 
			    	
   	        // Locking date, code and combo keeps the later update or delete matching the loaded
   	        // row's date and code.
   	        w_datum.setEnabled(false);
   	        w_usluga.setEnabled(false);
   	     Csifspx.getComponent(0).setEnabled(false);
		w_iod.requestFocus();
		w_usluga.setValue(new Integer(Integer.parseInt(jt.getValueAt(kljuc, 0).toString().trim())));
		w_ispravak   = 1 ;
		w_brojac_830 = kljuc;
		    } else
		    {
		 	poruka.setForeground(Color.red);
			    // No row matched, for example when the entry was removed after the table was
			    // loaded. The form stays in its current mode.
			    poruka.setText(Fun.Convert("Stavka "+" misteriozno nestala :)) "));
			rs.close();
			stmt_read.close();
			return false;
		    }
		    
		       	
    }   
		  catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage()); return false; }
		return true;
	}	
	//******************************************************************************
	   private Object[] getFileTitles(int broj_kolona)  {  
	    	 // Returns four fixed headers. Any broj_kolona above 4 leaves the extra slots null.
	    	 Object[] results = new Object[broj_kolona];  
	    	 int i = 0 , j = 0;
	    	 				 
				 results[0] = "Šifra."  ;      
				 results[1] = "Opis "   ; 

				results[2] = "Početak" ;      
				 results[3] = "Kraj"  ; 
	        
	         return(results);
	   }
	   
	   /**
	    * Runs two queries for the date in w_datum: a count that sets the array size in wbrojac,
	    * then the rows ordered by code and start time. naziv comes from f_terminx by company and
	    * code, and is null when no match exists.
	    */
	   private Object[][] getFileStats(int broj_kolona)  {
		   String ddd ="" ;	 
		   String   dday =  "";
  	      String  dmonth =  "";
  	      String  dyear =  "";
  	      String novi_datum =  dyear+"-"+dmonth+ "-"+dday;
  	    	try   
				    {
					 ddd = Fun.FormatDate(w_datum.getDate(),"dd-MM-yyyy");	 
					    dday =  ddd.substring(0,2);
				  	     dmonth =  ddd.substring(3,5);
				  	     dyear =  ddd.substring(6);
				  	      novi_datum =  dyear+"-"+dmonth+ "-"+dday;
  	      	
		} catch (Exception sqlf) { System.out.println(sqlf);  } 
		     try
			    {
				  	con     = IniXml.getConnection(); 
			String sql1 = "select  count(*) as ukupno from f_rezvrijeme "
					    +" where poduzece    = ?"
					  	+" and   datum       = '"+novi_datum+"'"
					          ;
			    PreparedStatement stmt_read1 = con.prepareStatement(sql1);
			    stmt_read1.setInt(1, Integer.parseInt(p_poduzece));
			    
			ResultSet rs1 = stmt_read1.executeQuery();
			if (rs1.next())
			   {
          	// The count covers every sifsp value for the company and date, and so does the row
          	// query below.
          	wbrojac  =   Fun.myGetInt(rs1,  "ukupno");
			     }
	        rs1.close();
			stmt_read1.close();       	
		} catch (Exception sqle) { sqle.printStackTrace();   System.out.println(sqle.getMessage());  }

	    	 // The array has exactly wbrojac rows, so the table shows one row per counted entry.
	    	 // If the count query failed, the previous wbrojac is used.
	    	 Object[][] results = new Object[wbrojac][broj_kolona];
	    	 int i = 0 , j = 0;
	         try
	    {
			  	con     = IniXml.getConnection(); 
			String sql1 = "select t1.sifrax,  ( select t2.naziv from f_terminx t2 where t2.poduzece =t1.poduzece and t1.sifrax=t2.sifra )as naziv , t1.pocetak ,  t1.kraj       from f_rezvrijeme t1 " 
					    +" where t1.poduzece    = ?"
					  	+" and   t1.datum       = '"+novi_datum+"'"
					    +"order by t1.sifrax,t1.pocetak"; 

			    PreparedStatement stmt_read1 = con.prepareStatement(sql1);
			    stmt_read1.setInt(1, Integer.parseInt(p_poduzece));
			    
			ResultSet rs1 = stmt_read1.executeQuery();
              // Columns 2 and 3 first get blank placeholders and are then overwritten with the
              // formatted times of the same result row.
              for (i=0; i < wbrojac; i++)
			   {   
		            if (rs1.next())
		            {

				 results[i][0] = Fun.myGetString(rs1,"sifrax");  
                 results[i][1] = Fun.myGetString(rs1,"naziv");  
                 results[i][2] = "        "; 
                  results[i][3] = "        ";
              }    
	            
	         	String ddd1 = Fun.FormatDate(w_datum.getDate(),"dd-MM-yyyy"); 
	 	        String dday1   =  ddd1.substring(0,2);
	 	        String dmonth1 =  ddd1.substring(3,5);
	 	        String dyear1  =  ddd1.substring(6);
	 	        String novi_datum1 =  dyear1+"-"+dmonth1+ "-"+dday1;  
	        	
	 	  // Same HHmmss-to-text conversion as citaj_stavku, so 170540 becomes 17:05:40.
	 	  String p1 =RFormat.FormatInteger(new Integer(Fun.myGetInt(rs1, "pocetak")),"000000");
			String     i1 = p1.substring(0, 2);
			String     i2 = p1.substring(2, 4);
			String     i3 = p1.substring(4, 6);
			String i4 = i1+":"+i2+":"+i3;
             results[i][2] = i4;
			
			 p1 =RFormat.FormatInteger(new Integer(Fun.myGetInt(rs1, "kraj")),"000000");
			 i1 = p1.substring(0, 2);
			 i2 = p1.substring(2, 4);
			 i3 = p1.substring(4, 6);
			 i4 = i1+":"+i2+":"+i3;
             results[i][3] = i4;
             
  
			} //for - end
			rs1.close();
			stmt_read1.close();
	       		        
		 } 
	     catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());  }

	        return(results);
	   }
	    
	/**
	 * Formats cell values with the given DecimalFormat pattern, right-aligned. Values must be
	 * Double or null, because any other type fails the cast.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
	    DecimalFormat formatter;
	    DecimalRenderer(String pattern) {  this(new DecimalFormat(pattern));   }
	    DecimalRenderer(DecimalFormat formatter) {
	        this.formatter = formatter;
	        setHorizontalAlignment(JLabel.RIGHT);
	    }
	    public void setValue(Object value) {
	        setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
	    }
	    
	}
	   //*********************************************************************************************
	   
 private boolean napuni_polja(int rowIndex, int mColIndex)  
   {
	   // Copies the code from stats[rowIndex][0] into w_usluga and moves focus to w_iod; a
	   // non-numeric code is only logged. It reads stats, not the table model, so it depends on
	   // pomrefresh keeping the two in step. mColIndex is used only in the debug output.
	   Fun.MyDebug("napuni polja- usaoooo-"+rowIndex+"/"+mColIndex+"/");
		   try   
	      {
		   String s_pom = (String) stats[rowIndex][0] ;
		   w_usluga.setValue(new Integer(Integer.parseInt(s_pom)));
	      } catch (Exception sqle)  
		  { Fun.MyDebug("u try-uuuu-exeption"); }
		   
		   Fun.MyDebug("u try-"+(String) stats[rowIndex][2].toString());
		
		   String s_sat = (String) stats[rowIndex][2] ;
		 
		   Fun.MyDebug("Sat="+s_sat);
				 int pozicija = s_sat.indexOf(":");
				 String  w_right ="";
				 String  w_left ="";
				 if  (pozicija > 0)
				 { 
				 w_left    = s_sat.substring(0,pozicija).trim();
				 w_right    = s_sat.substring(pozicija+1).trim();
				 } else
				 {
				   w_left    = s_sat;
				   w_right  = "0";
				 }
		   
		   w_iod.requestFocus();
		   
		   return true;
		
   }
	   
	   
   /**
    * Reloads the rows for the current date into _model and installs it on the table. Called after
    * each date change, write, delete and Osježi.
    */
   public  void pomrefresh()
   {
		String[] par =  {"","","","","","","",};
       		par[0] = p_poduzece;
       		par[1] = p_nivo;
       		par[2] = p_skladiste;
       		par[3] = p_trgovina;
       		par[4] = p_godina;
       		par[5] = p_status;				
       		par[6] = p_operater;

          Object[][] pom = getFileStats(broj_kolona);
          stats = pom;
          // setModel makes JTable rebuild its columns from the new model by default, which drops
          // widths and renderers, so the header and column setup below is applied again.
          _model.setDataVector(pom, titles);
  	   jt.setModel(_model);

   	Font pomfont = new Font("Dialog", Font.BOLD, 15);
	   jt.getTableHeader().setFont(pomfont);
	   jt.setRowHeight(25);
     
		    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		    Enumeration enum1     = jt.getColumnModel().getColumns();
		    while (enum1.hasMoreElements()) { 
		    ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer); 
		    }
		    
		    ColorCellRenderer renderer_right       = new ColorCellRenderer() ;  renderer_right.setHorizontalAlignment(JLabel.RIGHT ); 
		    ColorCellRenderer renderer_center      = new ColorCellRenderer() ;  renderer_center.setHorizontalAlignment(JLabel.CENTER );
		    ColorCellRenderer renderer_left        = new ColorCellRenderer() ;  renderer_left.setHorizontalAlignment(JLabel.LEFT  );
		    
		    jt.getColumnModel().getColumn(0).setPreferredWidth( 50);	//sifra
		    TableColumn     c1        = jt.getColumnModel().getColumn(0);
		    c1.setCellRenderer(renderer_right);
		    
		    jt.getColumnModel().getColumn(1).setPreferredWidth( 280);	//naziv
		    TableColumn     c2        = jt.getColumnModel().getColumn(1);
		    c2.setCellRenderer(renderer_left);    

		    jt.getColumnModel().getColumn(2).setPreferredWidth( 80);	//pocetak
		    TableColumn    c3        = jt.getColumnModel().getColumn(2);
		    c3.setCellRenderer(renderer_left);    

		    jt.getColumnModel().getColumn(3).setPreferredWidth( 80);	//kraj
		    TableColumn    c4        = jt.getColumnModel().getColumn(3);
		    c4.setCellRenderer(renderer_left);     
		    
   }
   
   /**
    * Returns the component from DefaultTableCellRenderer as it is; each instance's alignment comes
    * from the setHorizontalAlignment call made where it is created.
    */
   class ColorCellRenderer extends DefaultTableCellRenderer {
	   
	    public ColorCellRenderer() { 	     }
        public Component getTableCellRendererComponent(JTable table, Object
   value, boolean isSelected, boolean  hasFocus, int row, int column) { 
      Component pt = super.getTableCellRendererComponent(table, value,
   isSelected, hasFocus, row, column);
        int norm = 0;
        try { norm = Integer.parseInt((String)table.getValueAt(row, column));}
        catch (Exception e) {norm = 0;}  

         return pt;
         }
	   }
   
   /**
    * Shows null as empty, formats Double values with the pattern, and shows any other value
    * through toString, right-aligned.
    */
   class ColorDecimalRenderer extends ColorCellRenderer {
	    DecimalFormat formatter;
	    ColorDecimalRenderer(String pattern) {  this(new DecimalFormat(pattern));  }
	    ColorDecimalRenderer(DecimalFormat f) {
	      formatter = f;    setHorizontalAlignment(JLabel.RIGHT);
	    }
	    public void setValue(Object value) {
	      if (value == null)               setText("");
	      else if(value instanceof Double) setText(formatter.format(
	        ((Double)value).doubleValue()));
	      else                             setText(value.toString());
	    }
	  }


/**
 * Builds another frame from the same args, stores it in frame and shows it.
 */
public  void main_1(String[] args) throws ParseException      {        
        frame = new Ft07p01_2(args);
        frame.setVisible(true);
        } 
        /**
         * The instance created here is only used to call main_1, which builds and shows a second
         * frame. Each construction reads the ini and asks IniXml for a connection.
         */
        public static void main(String[] args) throws ParseException      {        
        Ft07p01_2 m = new Ft07p01_2(args);
        m.main_1(args);
        }  
        
}
