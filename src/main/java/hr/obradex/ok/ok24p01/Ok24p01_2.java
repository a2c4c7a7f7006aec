/*
 * Edits the header row of one normative in table tjelo for a single company and year, and lists
 * the article rows joined to it from tnormati_ok and tartikli_ok. The constructor copies the
 * session context from args, loads settings through IniXml, opens its own JDBC connection and
 * builds the form. When args[7] holds a positive key, it calls citaj_podatke to fill the header
 * fields and the table. OK runs ctrl_all, which ends with the tax lookup in ctrl_tporgru, and then
 * updates tjelo inside a transaction through ins_data and upd_glava. Ispravak copies a selected
 * table row into the article fields, which Brisanje then requires, and Cijena opens Ok24p01_3 with
 * the same context arguments.
 */
package hr.obradex.ok.ok24p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.PiceHrana_Combo;
import hr.obradex.util.TartikliNOK_Combo;
import hr.obradex.util.Tporgru_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Frame whose fields are shared by the listeners and by the private read and update methods: the
 * session context (company, level, warehouse, store, year, status, operator) copied from args, the
 * connection opened in the constructor, and the form components.
 */
public class Ok24p01_2 extends MyJFrame implements ActionListener {

    private NumberFormat cijeli_brojevi;
	 String w_prghelp = "Ok24p01_2";
  	 String helpDirectory="";	// direktorij s help datotekama
  	 String databaseDirectory=""; // direktorij baze podataka
  	 String sNameOfPdf="";			// Ime pdf datoteke
     String acrobatpath="";
     String pdfDirectory="";		// direktorij u kojem se nalaze sve pdf datoteke
     String  dbDriver="";
     String  dbUrl="";
     String  dbUser="";
     String  dbPassword="";
     /**
      * Opened once in the constructor and used by every query and transaction here; it stays
      * unassigned if loading the driver or connecting fails, and the window listener in main_1
      * closes it.
      */
     Connection con;
     
     String p_poduzece="0";
     String p_nivo="0";
     String p_skladiste="0";
     String p_trgovina="0";
     String p_godina="0";
     String p_status="0";
     String p_operater="";
     /**
      * Normative key taken from args[7]; 0 means none was given and the form starts empty, while a
      * positive value preloads that normative and locks the key field.
      */
     int    p_sifjel=0;
     int w_stavka=0;
     int wmjezad=0;
     String p_datumk="";
     String  dateFormat="dd/MM/yyyy";
     String stdateFormat="dd.MM.yyyy";

    
     
    JComponent p_artikal;
    JLabel poruka;
    JLabel linija;
    JLabel linija1;
    String werrmsg="";

    JFormattedTextField w_sifjel;
    JFormattedTextField w_nazjel;
    JFormattedTextField w_jm;
    JFormattedTextField w_unitcode;
    JFormattedTextField w_tip;
    JFormattedTextField w_sifpor;
    JFormattedTextField w_sifart;
    JFormattedTextField w_kolicina;
    JTextArea w_komentar;
    JFrame frame;

    PiceHrana_Combo Chrana;
    Tporgru_Combo   Cporgru;
    TartikliNOK_Combo  Tsifart;
    Ok24p01 parent;
    Ok24p01_2 f1;

    private JTable jt;
    
    /**
     * Number of placeholder rows getFileStats creates; citaj_podatke writes rows from index 0
     * upward, so a normative with more lines than this makes setValueAt throw, and its catch turns
     * that into false.
     */
    int wbrojac=999;

    String  w_nazart="";
    /**
     * Value written into column 0 by citaj_podatke; citaj_stavku sets it from column 0 of the
     * chosen row.
     */
    int     w_broj_stavke=0;
    int     insert_brojobr=0;
    /**
     * Set to 1 by citaj_stavku once a table row has been copied into the article fields.
     */
    int     w_ispravak=0;
    final JButton wok;
    
	public Ok24p01_2(String[] args, Ok24p01 prnt) throws ParseException{
		super.setTitle("Normativi - ispravak glave");

		   // args must hold at least seven elements, indexes 0 to 6, or this block throws before
		   // the frame is built; only the eighth is optional.
		   p_poduzece=args[0];
		   p_nivo=args[1];
		   p_skladiste=args[2];
		   p_trgovina=args[3];
		   p_godina=args[4];
		   p_status=args[5];
		   p_operater   = args[6];
		   f1=this;
		   parent=prnt;
		   
		   // A missing args[7] or non-numeric text throws here, and the catch leaves 0, so no
		   // normative is preloaded.
		   try   {   p_sifjel  = Integer.parseInt(args[7]);}
	        catch(Exception ep){
	        	
	        	p_sifjel=0;
	        }  

		   try	{  
			   // A failure here is only printed; construction goes on with the lookups below, each
			   // of which passes its own default value.
			   IniXml.IniXml();  
		   }
		   catch(Exception ep){
			   ep.printStackTrace();
		   }		   

		   helpDirectory    = 	IniXml.opcije.get("helpDirectory","N/A");
		   databaseDirectory= 	IniXml.opcije.get("databaseDirectory","N/A");   
            pdfDirectory    =   IniXml.opcije.get("pdfDirectory","N/A");
             acrobatpath    =   IniXml.opcije.get("acrobatpath","N/A");
           	    dbDriver    = 	IniXml.opcije.get("dbDriver","N/A");
           	     dbUrl      = 	IniXml.opcije.get("dbUrl","N/A");
           	    dbUser      = 	IniXml.opcije.get("dbUser","N/A");
           	dbPassword      =   IniXml.opcije.get("dbPassword","N/A");
           	dateFormat      =   IniXml.opcije.get("dateFormat","dd/MM/yyyy");
           	
      	  try
      	  {
        	  String databaseDriverName               = dbDriver;
        	   // The driver class named in the settings is loaded before DriverManager is asked
        	   // for a connection; on any failure the error is printed and con is left unassigned.
        	   Class.forName(databaseDriverName).newInstance();
              con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

      	  }
        	catch(Exception sqle)
        	{
        		sqle.printStackTrace();
        		System.out.println( sqle.getMessage());	
        	}
      	  	super.setSize(800, 600);
        	Fun.center(this);
        	
            cijeli_brojevi = NumberFormat.getIntegerInstance();
            cijeli_brojevi.setGroupingUsed(false);

        	
            // Article codes show as plain integers of up to nine digits; quantities show with
            // grouping and exactly six decimals, so in an English locale 1234.5 displays as
            // 1,234.500000.
            DecimalFormat f_sifart = new DecimalFormat("########0");
            DecimalFormat f_kolicina = new DecimalFormat("###,##0.000000");

            MaskFormatter f_nazjel;
            MaskFormatter f_jm;
                             // A mask of 100 asterisks accepts any 100 characters and pads the
                             // text to that length, so ctrl_all trims before its blank check while
                             // upd_glava writes the text as it stands.
                             f_nazjel = new MaskFormatter("****************************************************************************************************");
                          	  // Three-character mask, used for both the unit field and the unit
                          	  // code field.
                          	  f_jm = new MaskFormatter("***");

            	DecimalFormat f_sifjel = new DecimalFormat("##0");
            	DecimalFormat f_tip = new DecimalFormat("0");
            	DecimalFormat f_sifpor = new DecimalFormat("##0");
 

            	
            w_sifjel = new JFormattedTextField(f_sifjel);
            w_nazjel = new JFormattedTextField(f_nazjel);
            w_jm = new JFormattedTextField(f_jm);
            w_unitcode	= new JFormattedTextField(f_jm);
            w_tip = new JFormattedTextField(f_tip);
            w_sifpor = new JFormattedTextField(f_sifpor);
            w_sifart = new JFormattedTextField(f_sifart);
            w_kolicina = new JFormattedTextField(f_kolicina);
            

            // These starting values give the parseInt calls in ctrl_all and upd_glava digits to
            // read before anything is typed; an untouched key field reads 0 and fails the
            // required-key check.
            w_sifjel.setValue(new Integer(0));
            w_nazjel.setValue(new String(""));
            w_jm.setValue(new String(""));
            w_tip.setValue(new Integer(0));
            w_sifpor.setValue(new Integer(0));
            w_sifart.setValue(new Integer(0));
            w_kolicina.setValue(new Double(0.00));
            
            // Each combo helper receives the field it sits beside, a width of 25 and the company
            // number, which must parse as an integer here; the article helper also receives the
            // year.
            Chrana= new PiceHrana_Combo (w_tip,25,Integer.parseInt(p_poduzece));
            Cporgru= new Tporgru_Combo (w_sifpor,25,Integer.parseInt(p_poduzece));
            Tsifart= new TartikliNOK_Combo (w_sifart,25,p_poduzece , p_godina);
           
		    JLabel l_sifjel = new JLabel(Fun.Convert("Normativ "));
		    JLabel l_nazjel = new JLabel(Fun.Convert("Naziv "));
		    JLabel l_jm = new JLabel(Fun.Convert("Jed. mj. "));
		    JLabel l_unitcode= new JLabel(Fun.Convert("Unit code"));		    
		    JLabel l_tip = new JLabel(Fun.Convert("Tip "));
		    JLabel l_sifpor = new JLabel(Fun.Convert("Porez "));
		    JLabel l_sifart = new JLabel(Fun.Convert("Artikal     "));
		    JLabel l_kolicina = new JLabel(Fun.Convert("Količina"));

            l_sifjel.setLabelFor(w_sifjel);
            l_nazjel.setLabelFor(w_nazjel);
            l_jm.setLabelFor(w_jm);
            l_unitcode.setLabelFor(w_unitcode);		    
            l_tip.setLabelFor(w_tip);
            l_sifpor.setLabelFor(w_sifpor);
            l_sifart.setLabelFor(w_sifart);
            l_kolicina.setLabelFor(w_kolicina);
            
            
            w_sifjel.setToolTipText(Fun.Convert("Normativ"));
            w_nazjel.setToolTipText(Fun.Convert("Naziv normativa"));
            w_jm.setToolTipText(Fun.Convert("Jedinica mjere (kom,l,kg....) "));
            w_unitcode.setToolTipText(Fun.Convert("Unit Code"));		    		    
            w_tip.setToolTipText(Fun.Convert("Tip 1-pi}e, 2-hrana, 3-ostalo "));
            w_sifpor.setToolTipText(Fun.Convert("Šifra poreza"));
            w_sifart.setToolTipText(Fun.Convert("Artikal"));
            w_kolicina.setToolTipText(Fun.Convert("Količina"));

            
            w_sifjel.setColumns(4);
            w_nazjel.setColumns(30);
            w_jm.setColumns(3);
            w_unitcode.setColumns(3);	    
            w_tip.setColumns(2);
            w_sifpor.setColumns(3);
            w_sifart.setColumns(6);
            w_kolicina.setColumns(7);

	    	poruka = new JLabel(" ");
	    	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    	poruka.setForeground(Color.green.darker());
	    	
	    	
	    	linija = new JLabel( "____________________________________________________________________________________________________________");
	    	linija.setHorizontalAlignment(SwingConstants.CENTER);
	    	linija.setForeground(Color.black.darker());
	    	
	    	linija1 = new JLabel( "____________________________________________________________________________________________________________");
	    	linija1.setHorizontalAlignment(SwingConstants.CENTER);
	    	linija1.setForeground(Color.black.darker());
	 
	    	// When the window was opened with a positive key, focus that reaches the key field
	    	// moves straight to the name; the key field keeps focus only when p_sifjel is 0.
	    	w_sifjel.addFocusListener(new FocusAdapter() {
    	          public void focusGained(FocusEvent e) {
          	      	if(p_sifjel>0 )   { w_nazjel.requestFocus(); }
                  }
           	});
	    	
            // The table starts with wbrojac blank rows, so citaj_podatke can fill it with
            // setValueAt instead of adding rows.
            Object[][] stats = getFileStats();
            		
			 // No cell is ever editable: the table only displays the loaded lines and serves as
			 // the row picker for Ispravak.
			 jt = new JTable(stats,titles){
			 	public boolean isCellEditable(int rowIndex, int mColIndex)   {
			 	        return false;
			 	    }
			 	};
			 	jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			 	jt.setSelectionBackground(new Color(221,255,242));
			 	jt.setRowSelectionAllowed(false);
			 	jt.setColumnSelectionAllowed(false);
			 	// setCellSelectionEnabled(true) also switches row and column selection back on, so
			 	// this last call sets the mode: a click selects single cells, and getSelectedRow
			 	// in the Ispravak listener reports the row of the selected cell.
			 	jt.setCellSelectionEnabled(true);
			 	Font pomfont=new Font("Dialog", Font.BOLD, 15); 
			 	jt.getTableHeader().setFont(pomfont);

			 	MultiLineHeaderRenderer h_renderer  = new MultiLineHeaderRenderer();  
				// Installs one shared header renderer on every column of the model.
				Enumeration enum1 = jt.getColumnModel().getColumns();
				 while (enum1.hasMoreElements()) {
				   ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
				 }			 	
			 	

 				 // The widths add up to 770 pixels inside the 800-pixel frame; with auto-resize
 				 // off these widths are kept, and the scroll pane shows a horizontal bar when the
 				 // viewport is narrower.
 				 jt.getColumnModel().getColumn(0).setPreferredWidth(100);
 				 jt.getColumnModel().getColumn(1).setPreferredWidth(100);
 				 jt.getColumnModel().getColumn(2).setPreferredWidth(470);
 				 jt.getColumnModel().getColumn(3).setPreferredWidth(100);
				 

				 javax.swing.table.DefaultTableCellRenderer right = new javax.swing.table.DefaultTableCellRenderer();
				 right.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);               
				 javax.swing.table.DefaultTableCellRenderer left = new javax.swing.table.DefaultTableCellRenderer();
				 left.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
				 javax.swing.table.DefaultTableCellRenderer centar = new javax.swing.table.DefaultTableCellRenderer();
				 centar.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

				 // Row number, code and quantity align right and the article name aligns left;
				 // these plain renderers show the quantity through Double.toString, so 0.5 appears
				 // as 0.5 and not in the six-decimal pattern.
				 TableColumn c0 = jt.getColumnModel().getColumn(0);
				 c0.setCellRenderer(right);
				 TableColumn c1 = jt.getColumnModel().getColumn(1);
				 c1.setCellRenderer(right);
				 TableColumn c2 = jt.getColumnModel().getColumn(2);
				 c2.setCellRenderer(left);
				 TableColumn c3 = jt.getColumnModel().getColumn(3);			 	
				 c3.setCellRenderer(right);			 				 
				 
				 
				 
			JScrollPane jsp = new JScrollPane(jt);
			 	

	         JPanel textControlsPane = new JPanel();


			 	
		     wok = new JButton("OK");
		     JButton wispravak = new JButton("Ispravak");
		     JButton wbrisanje = new JButton("Brisanje");
		     JButton wcijena = new JButton("Cijena");
		     JButton wstampa = new JButton("Štampa");
		     JButton whelp = new JButton(Fun.Convert("Pomo}"));



		     wok.setMnemonic('O');
		     wispravak.setMnemonic('I');
		     wbrisanje.setMnemonic('B');
		     wstampa.setMnemonic('P');
		     whelp.setMnemonic('H');
	 
		     
		     // Validation runs before any transaction starts. Only when ctrl_all passes is
		     // auto-commit turned off, the header updated and committed. A false result from
		     // ins_data becomes an exception, so the same catch rolls back and shows its message,
		     // and auto-commit is restored on both paths by the call after the catch.
		     wok.addActionListener(new java.awt.event.ActionListener() {
		    	    public void actionPerformed(java.awt.event.ActionEvent e) {
		    	    	poruka.setText(" ");
		    	    	if (ctrl_all() ) {
		    	    		poruka.setText(" ");
		    	            try
		    	    		{ con.setAutoCommit( false );
		    	          	    if  (ins_data())
		    	          	    { con.commit(); }
		    	          	    else { throw new Exception(" Greska kod dodavanja  !!");}
		    	    		}
		    	           catch(Exception sqle)
		    	             {  try	{ con.rollback();
		    	           	con.setAutoCommit(true);
		    	           	System.out.println("rollback");
		    	   			Fun.ErrDialog(null,sqle.getLocalizedMessage());
		    	           	}catch(Exception e1) {}     }
		    	           try	{ con.setAutoCommit(true); }catch(Exception e1) {}
		    	    	}
		    	    }
		    	}
		     	);
		     // Copies the row of the selected cell into the article and quantity fields; with no
		     // selection getSelectedRow returns -1 and only a red prompt is shown.
		     wispravak.addActionListener(new java.awt.event.ActionListener() {
		    	    public void actionPerformed(java.awt.event.ActionEvent e) {
		    	    	poruka.setText(" ");
		    	    	int yk=jt.getSelectedRow();
		    	        try {
		    	        	if (yk > -1 ){
		    	        		
		    	        		citaj_stavku(yk);
		    	        	}
		    	        	else {
		    	        		poruka.setForeground(Color.red);
		    	        		poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
		    	        	}
		    	        	
		    	        	
		    	        } catch(Exception ep) {	 ep.printStackTrace();	}
		    	    }
		    	}
		     	);
		     	


		     wbrisanje.addActionListener(new java.awt.event.ActionListener() {
		    	    public void actionPerformed(java.awt.event.ActionEvent e) {
		    	    	poruka.setText(" ");
		    	      try {
		    			    // Deletion needs a loaded article: w_sifart holds 0 until Ispravak
		    			    // copies a row into it, and non-numeric text makes parseInt throw into
		    			    // the outer catch.
		    			    if (Integer.parseInt(w_sifart.getText().trim())==0 ) {
	    	        			poruka.setForeground(Color.red);
	    	        			poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));
		    	        	}
		    	      else {
		    			   if ( Fun.DaNeDialog(null,Fun.Convert("@elite li stvarno brisati stavku ?") ) )
		    				 {
		    	    		  try
		    	    		  { con.setAutoCommit( false );
		    	    		        // The delete runs inside a transaction; after the commit the
		    	    		        // parent list is refreshed through the static
		    	    		        // Ok24p01.pomrefresh, but only when this window was opened
		    	    		        // with a parent.
		    	    		        if (brisi_stavku() )
		    	    		        { con.commit();
		    	          		      if ( parent!=null) Ok24p01.pomrefresh();
		    	    		        }
		    	    		        else { throw new Exception(" Greska kod brisanje  !!");}
		    	    		      }
		    	    		    catch(Exception sqle)
		         	           {
		                    	   try	{
		                    		     con.rollback();
		                    		     con.setAutoCommit(true);
		                    	         System.out.println("rollback");
		                    	         Fun.ErrDialog(null,sqle.getLocalizedMessage());
		                    	         }catch(Exception e1) {}
		    	    		   }
		    	    		  try	{ con.setAutoCommit(true); }catch(Exception e1) {}
		    	    	 }
		    	      }
		    	        } catch(Exception ep) {	 ep.printStackTrace();	}
		    	    }
		    	}
		     	);
	    
		     
		     
		     // Definicija cijene normativa
		     wcijena.addActionListener(new java.awt.event.ActionListener() {
		    	    public void actionPerformed(java.awt.event.ActionEvent e) {
		    	    	poruka.setText(" ");
		    	    	// Uses the same argument layout this class's constructor reads: indexes 0
		    	    	// to 5 are the context, 6 ends up as the operator after the first value is
		    	    	// replaced inside the try, 7 is the key text from the field, and 8 is left
		    	    	// empty.
		    	    	String[] par = {"","","","","","","","",""};
		   			     par[0]=p_poduzece;		
		   			     par[1]=p_nivo;
		   			     par[2]=p_skladiste;
		   			     par[3]=p_trgovina;
		   			     par[4]=p_godina;
		   			     par[5]=p_status;
		   			     par[6]="Ok24p01_3";

		    	        try {
		    	            par[6]   = p_operater;	
		    	        	par[7]=w_sifjel.getText().trim();
		    	        	par[8]="";
		    	        	Ok24p01_3.main(par);
	    	        		poruka.setForeground(Color.red);
	    	        		poruka.setText(Fun.Convert(" "));
		    	        	
		    	        } catch(Exception ep) {	 ep.printStackTrace();	}
		    	    	poruka.setText(" ");
		    	    }
		    	}
		     	);

		     
		     
		     // Stampa stavke
		     wstampa.addActionListener(new ActionListener() {
		    	    public void actionPerformed(ActionEvent evt) {
		    	    	
			   		     // Thirteen slots filled with the context and the operator, the current
			   		     // key text at indexes 7 and 8, and 1 at index 9.
			   		     String[] par = { "", "", "","","","","" ,"","","","","",""};
			   		     par[0]=p_poduzece;		
			   		     par[1]=p_nivo;
			   		     par[2]=p_skladiste;
			   		     par[3]=p_trgovina;
			   		     par[4]=p_godina;
			   		     par[5]=p_status;
			   		     par[6]="Ok24p01_2";
			   		     

		    	        try {
		    				par[6]   = p_operater;	
		   	        	    par[7]=w_sifjel.getText().trim();
		   	        	    par[8]=w_sifjel.getText().trim();
		   	        	    par[9]="1";
        	        		poruka.setForeground(Color.green.darker());
	        	    	    poruka.setText(Fun.Convert(" "));
		    	        	
		    	        } catch(Exception ep) {	 ep.printStackTrace();	}
		    	    }
		    	}
		     	);
		     
		     whelp.addActionListener(new ActionListener() {
		 	    public void actionPerformed(ActionEvent evt) {
		 	    	// The PDF path is the help directory, a slash, w_prghelp and .pdf, for example
		 	    	// N/A/Ok24p01_2.pdf when helpDirectory came back as its default.
		 	    	String[] ppp= {helpDirectory+"/"+w_prghelp+".pdf"};
		 	    	try{ Fun.run(ppp);}
		 	    	catch(Exception e) {e.printStackTrace();}
		 	    }
		 	} );  
		     
		     // Message strip between the table and the buttons; GridLayout stretches poruka over
		     // the strip's 590 by 20 preferred size.
		     JPanel por = new JPanel();
		     por.setLayout(new GridLayout());
		     por.add(poruka);
		     por.setPreferredSize(new Dimension(590,20));


		     
		     // Each string ties an edge or centre of a named component to an edge of another
		     // component or of form, with an optional pixel offset, and the names match those used
		     // with textControlsPane.add below. The first row holds key, name, unit and unit code;
		     // the second holds type, tax and their combos; below them come the rule line, the
		     // table stretched down to the message strip, and the buttons along the bottom.
		     String[]  constraints= {"l_sifjel.top=form.top+15",
		  		   	                 "l_sifjel.left=linija.left",
			 			   	         "w_sifjel.top=l_sifjel.top",
			 			   	         "w_sifjel.left=l_sifjel.right+20",
			 			            
			 			   	         "l_nazjel.top=l_sifjel.top",
			 			   	         "l_nazjel.left=w_sifjel.right+30",
			 			   	         "w_nazjel.top=l_sifjel.top",
			 			   	         "w_nazjel.left=l_nazjel.right+20",    
 			 			            
			 			   	         "l_jm.top=l_sifjel.top",
			 			   	         "l_jm.right=w_jm.left",
			 			   	         "w_jm.top=l_sifjel.top",
			 			   	         "w_jm.right=linija.right-125",			 			   	         
			 			   	         
			 			            "l_unitcode.top=l_sifjel.top",
			 			   	        "l_unitcode.right=w_unitcode.left-20",
			 			   	        "w_unitcode.top=l_sifjel.top",
			 			   	        "w_unitcode.right=linija.right",			 			   	         
			 			   	        
			 			   	        "l_tip.top=l_sifjel.bottom+10",
			 			   	        "l_tip.left=linija.left",
			 			   	        "w_tip.top=l_tip.top",
			 			   	        "w_tip.left=w_sifjel.left",	
			 			   	        "Chrana.vcenter=l_tip.vcenter",
			 			   	        "Chrana.left=w_sifjel.right-15",
			 			   	        
			 			   	        "l_sifpor.top=l_tip.top",
			 			   	        "l_sifpor.left=w_nazjel.left",	 		 			   	         
			 			   	        "w_sifpor.top=l_tip.top",
			 			   	        "w_sifpor.left=l_sifpor.right+20",
			 			   	        "Cporgru.top=l_tip.top",
			 			   	        "Cporgru.left=w_sifpor.right+20",
			 			   	        "Cporgru.right=linija.right",
			 			   	        "linija.top=l_tip.bottom", 
			 		                "linija.hcenter=form.hcenter",
			 		                
			 		                "jsp.top=linija.bottom+20",
			 		                "jsp.left=form.left",
			 		                "jsp.right=form.right",
			 		                "jsp.bottom=por.top-10",

			 		                               
			 			                "por.bottom=wok.top-4",
			 					        "por.hcenter=form.hcenter",

			 					        
			 		                "wok.bottom=form.bottom-8",
			  		                "wok.left=form.left+170",
			  		                
			  		                "wispravak.bottom=form.bottom-8",
			  		                "wispravak.top=wok.top",
			  		                "wispravak.left=wok.right+4",
			  		                
			  		                "wbrisanje.bottom=form.bottom-8",
			  		                "wbrisanje.top=wok.top",
			  		                "wbrisanje.left=wispravak.right+4",		  		                	  		                
			 		                
			 		                "wcijena.bottom=form.bottom-8",
			 		                "wcijena.top=wok.top",
			 		                "wcijena.left=wbrisanje.right+4",			 		                  		                
			 		                
			 		                "wstampa.bottom=form.bottom-8",
			 		                "wstampa.top=wcijena.top",
			 		                "wstampa.left=wcijena.right+4",
			 			                
			 		                "whelp.bottom=wstampa.bottom",
			 		                "whelp.top=wstampa.top",
			 		                "whelp.left=wstampa.right+4",
			 		                };
		 	
			   	
			   XmFormLayout mfm = new XmFormLayout(constraints);
 
			    mfm.setDebug(false); 
		        
		       	textControlsPane.setLayout(mfm);
		    		       
		    	textControlsPane.setPreferredSize(new Dimension(300, 300));
		    	textControlsPane.add("l_sifjel", l_sifjel);
		    	textControlsPane.add("w_sifjel", w_sifjel);
		    	textControlsPane.add("l_nazjel", l_nazjel);
		    	textControlsPane.add("w_nazjel", w_nazjel);
		    	textControlsPane.add("l_jm", l_jm);
		    	textControlsPane.add("w_jm", w_jm);
		    	textControlsPane.add("l_unitcode", l_unitcode);		    	
		    	textControlsPane.add("w_unitcode", w_unitcode);		    	
		    	textControlsPane.add("l_tip", l_tip);
		    	textControlsPane.add("w_tip", w_tip);
		    	textControlsPane.add("Chrana", Chrana);
		    	textControlsPane.add("l_sifpor", l_sifpor);
		    	textControlsPane.add("w_sifpor", w_sifpor);
		    	textControlsPane.add("Cporgru", Cporgru);
		    	
		    	textControlsPane.add("linija", linija);
		    
		    	textControlsPane.add("jsp", jsp);
		    	
		    	textControlsPane.add("por", por);
		    	
		    	textControlsPane.add("whelp", whelp);
			    textControlsPane.add("wok", wok);    
			    textControlsPane.add("wstampa", wstampa);
			    textControlsPane.add("wispravak", wispravak);
			    textControlsPane.add("wbrisanje", wbrisanje);
			    textControlsPane.add("wcijena", wcijena);			    		    		    		     			         
			    
			    setContentPane(textControlsPane);
		              
		    // The key is put into the field before citaj_podatke runs, because its query binds the
		    // key by parsing that field's text.
		    if(p_sifjel>0) {

		    	w_sifjel.setValue(new Integer(p_sifjel));
		    	 citaj_podatke();
		    	 
		    }

	} 
	
    /**
     * Required by the ActionListener interface; each button has its own anonymous listener, so
     * this method does nothing.
     */
    public void actionPerformed(ActionEvent ae) {}	 	


    /**
     * Checks run top to bottom and stop at the first failure, which focuses the offending field
     * and writes a message to poruka. The key must not be 0, the name, unit and unit code must not
     * be blank after trimming, the type must be 1, 2 or 3, and the tax code must exist. Blank or
     * non-numeric key or type text makes parseInt throw out of this method.
     */
    private boolean ctrl_all() {
    	
        if (Integer.parseInt(w_sifjel.getText().trim())==0) {
        	w_sifjel.requestFocus();
			poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
			return false;
		}
        
        if (w_nazjel.getText().trim().length()==0)   {
        	w_nazjel.requestFocus();
			poruka.setText(Fun.Convert("Unos naziva je obavezan !!! "));
			return false;
		}
        if (w_jm.getText().trim().length()==0)   {
        	w_jm.requestFocus();
			poruka.setText(Fun.Convert("Unos jedinice mjere je obavezan !!! "));
			return false;
		}
        
        if (w_unitcode.getText().trim().length()==0)   {
        	w_unitcode.requestFocus();
			poruka.setText(Fun.Convert("Unos međunarnodne jedinice mjere (unit code) je obavezan - (za jedinicu komad oznaka je H87) !!! "));
			return false;
		}
        
        int ppp=Integer.parseInt(w_tip.getText().trim());	    		    			 
		// For example a type of 0 or 4 stops here with the allowed-values message.
		if (ppp != 1 && ppp != 2 && ppp != 3 ) {
			w_tip.requestFocus();
			poruka.setText(Fun.Convert("Može samo 1-Piće, 2-Hrana ili 3-Ostalo !!! "));
			return false;
        }
        if ( !ctrl_tporgru()) {
        	return false;
        }
        return true;		
	}

    /**
     * A tax code counts as valid when tporgru has a row for it in this company; a missing row
     * shows a red message, and any exception, such as non-numeric tax text, returns false with
     * only a printed trace.
     */
    private boolean ctrl_tporgru() {
    	try { 
    		String sql = " select * from tporgru "
    			        + " where sifpor  = ? "
    			        + "  and  poduzece = ? ";
    	 PreparedStatement stmt_read = con.prepareStatement(sql);
    	 stmt_read.setInt(1, Integer.parseInt(w_sifpor.getText().trim()));
    	 stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
    	 ResultSet rs = stmt_read.executeQuery();
    	 
        if (rs.next()) {
            rs.close();
            stmt_read.close();
         } else 
       	  {
          	w_sifpor.requestFocus();
        	poruka.setForeground(Color.red);
           	poruka.setText(Fun.Convert("Porez  ne postoji ! "));
            rs.close();
            stmt_read.close();
            return false;
            }

    } catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
			return false;
		}
      return true;

    	
    }
    
    /**
     * Reduces upd_glava to one boolean with its own catch; the OK listener turns a false result
     * into a rollback.
     */
    private boolean ins_data()
    {
        try 
        {
           	if (upd_glava() )  { 
                 } else  {  return false;}
        }
        catch(Exception sqle)
        {   sqle.printStackTrace();
        	System.out.println( sqle.getMessage()); 
        	return false;
         }
        return true;
    }
    
    /**
     * Writes the five editable header fields back to tjelo for the row matched by company, year
     * and key. It returns true once executeUpdate completes, whatever row count that reports, and
     * false on any exception.
     */
    private boolean upd_glava() {
        try {

        	
              
        	PreparedStatement stmt=con.prepareStatement("update  tjelo set "+
        	                         "  nazjel   = ? "+
        			                 ", jm       = ? "+
        			                 ", unitcode = ? "+
        			                 ", tip      = ? "+
        			                 ", sifpor   = ? " +
        			                 "  where             poduzece =  ? "+
        			                 "  and   godina   =  ? "+
        			                 "  AND   sifjel   =  ? ");
            
            		stmt.setString(1,w_nazjel.getText());
            		stmt.setString(2,w_jm.getText());
            		stmt.setString(3,w_unitcode.getText());
            		stmt.setInt(4,Integer.parseInt(w_tip.getText().trim()));
            		stmt.setInt(5,Integer.parseInt(w_sifpor.getText().trim()));
            		stmt.setInt(6,Integer.parseInt(p_poduzece.trim()));
            		stmt.setInt(7,Integer.parseInt(p_godina.trim()));
            		stmt.setInt(8,Integer.parseInt(w_sifjel.getText().trim()));
                    stmt.executeUpdate();
                    stmt.close();
                    poruka.setForeground(Color.green.darker());
            	    poruka.setText("Podaci promijenjeni");
            	    
        } catch(Exception sqle)
            			{
        				sqle.printStackTrace();
        				System.out.println( sqle.getMessage());
        				return false;
                    	}
         return true;
    }
 

    private boolean brisi_stavku() {
    

    	return true;
    }

    
    /**
     * Joins tjelo, tnormati_ok and tartikli_ok on key and article, filters each table by the same
     * company and year, and orders by key and line number. The first row also supplies the header
     * fields, and result row n fills table row n-1. A normative with no lines returns no rows, so
     * the header fields keep their earlier values and the table stays blank.
     */
    private boolean citaj_podatke() {
    	try { 
    		String sql = " select  "+
    		   "  t1.sifjel "+
    		   " ,  t1.nazjel "+
			   " ,  t1.jm      "+
			   " ,  t1.unitcode"+
			   " ,  t1.tip     "+
    		   " ,  t1.sifpor "+
    		   " ,  t2.redbr"+
			   " ,  t2.sifart   "+
			   " ,  t3.nazart "+
			   " ,  t2.kolicina as kolicina "+
			   "  from  tjelo t1 "+
    		   " , tnormati_ok t2, tartikli_ok t3 "+
			   " where         t1.poduzece =  ? "+
    		   "  and   t2.poduzece =  ? "+
    		   "  and   t3.poduzece =  ? "+
    		   "  and   t1.godina   =  ? "+
    		   "  and   t2.godina   =  ? "+
    		   "  and   t3.godina   =  ? "+
    		   "  and   t1.sifjel   =  ? "+
    		   "  and   t2.sifjel   =  t1.sifjel "+
    		   "  and   t3.sifart   =  t2.sifart "+
    		   " order by t1.sifjel,t2.redbr";
    		   
    	 PreparedStatement stmt_read = con.prepareStatement(sql);
    	 int w_poduzece = Integer.parseInt(p_poduzece.trim());
    	 int w_godina = Integer.parseInt(p_godina.trim());
    	 stmt_read.setInt(1, w_poduzece);
    	 stmt_read.setInt(2, w_poduzece);
    	 stmt_read.setInt(3, w_poduzece);
    	 stmt_read.setInt(4, w_godina);
    	 stmt_read.setInt(5, w_godina);
    	 stmt_read.setInt(6, w_godina);
    	 stmt_read.setInt(7, Integer.parseInt(w_sifjel.getText().trim()));
    	 ResultSet rs = stmt_read.executeQuery();
      	 int w_brojac=0;
    	 while (rs.next()) {
    		 w_brojac++;
    		 // podaci glave se uzimaju iz prvog retka
    		 if  (w_brojac==1) {
    			w_sifjel.setValue(new Integer(rs.getInt("sifjel")));
    			w_nazjel.setValue(new String(rs.getString("nazjel")));
    			w_jm.setValue(new String(rs.getString("jm")));
    			w_unitcode.setValue(new String(rs.getString("unitcode")));
    			w_tip.setValue(new Integer(rs.getInt("tip")));
    			w_sifpor.setValue(new Integer(rs.getInt("sifpor")));
    		 }

    			// Column 0 receives the current w_broj_stavke value, while columns 1 to 3 receive
    			// this row's article code, article name and quantity.
    			jt.setValueAt(new Integer(w_broj_stavke), w_brojac-1, 0);
    			jt.setValueAt(new Integer(rs.getInt("sifart")), w_brojac-1, 1);
    			jt.setValueAt(new String(rs.getString("nazart")), w_brojac-1, 2);
    			jt.setValueAt(new Double(rs.getDouble("kolicina")), w_brojac-1, 3);

    	 }
    	 
    	  	 // The key is locked so that upd_glava later updates the loaded row; the focus request
    	  	 // then passes on to the name field through the focus listener when p_sifjel is
    	  	 // positive.
    	  	 w_sifjel.setEditable(false);
    	  	 w_sifjel.requestFocus();

           rs.close();
           stmt_read.close();
    	 
 	} catch(Exception sqle){
		sqle.printStackTrace();
		System.out.println( sqle.getMessage());
		return false;
		}
         return true;
     	
    	
    	
    }    
 
    
    
    // Ucitavanje odabrane stavke iz tablice
    private boolean citaj_stavku(int p_bst) {
    	try { 

    		int i=0;
    		double i1=0.00;

    		i=Integer.parseInt((jt.getValueAt(p_bst,0)).toString());
			w_broj_stavke=i; 
			     
			i=Integer.parseInt((jt.getValueAt(p_bst,1)).toString());

			
        	w_sifart.setValue(new Integer(i));
			
        	i1=Double.parseDouble((jt.getValueAt(p_bst,3)).toString());
			w_kolicina.setValue(new Double(i1));

			w_sifart.setEditable(false);
			w_kolicina.requestFocus();
			w_ispravak=1;
			
		 } 
		 catch(Exception sqle){
			 sqle.printStackTrace();
			 System.out.println( sqle.getMessage());
			 return false;
	    } 
	 return true;
	} 

    
    
	/**
	 * Four column headers; JTable takes its column count from this array, so only the first four
	 * of the eight slots in each row from getFileStats are shown.
	 */
	String[] titles = { "Red.br","Šifra", "Naziv artikla" ,"Količina"};

	/**
	 * Builds wbrojac rows, 999 by default, with empty strings in the first three columns and 0.0
	 * in the quantity column.
	 */
	private Object[][] getFileStats() {
	    Object[][] results = new Object[wbrojac][8];

	    int i=0;
	    double a=0.00;

	    for(i=0; i<wbrojac; i++)
	    {	results[i][0] ="";
	    results[i][1] ="";
	    results[i][2] ="";
	    results[i][3] =new Double(a);
	   
   } 
	return results;
	}

  /**
   * Right-aligned renderer that formats a Double with the given DecimalFormat pattern and shows
   * null as empty text; any other value type fails the cast in setValue.
   */
  class DecimalRenderer extends javax.swing.table.DefaultTableCellRenderer {

      java.text.DecimalFormat formatter;

      DecimalRenderer(String pattern) {
          this(new java.text.DecimalFormat(pattern));
      }

      DecimalRenderer(java.text.DecimalFormat formatter) {
          this.formatter = formatter;
          setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
         
      }

      public void setValue(Object value) {
          setText((value == null) ? "" :
                  formatter.format(((Double)value).doubleValue()));
        
      }
  }

	

    /**
     * Builds a second Ok24p01_2 from the same arguments and shows it, so that frame and this
     * instance each hold a connection of their own.
     */
    private void main_1(String[] args, Ok24p01 prnt)  throws ParseException  {            
    
		// This frame has its own connection. The listener below closes it as well as con of the
		// instance running main_1.
		frame = new Ok24p01_2(args,prnt);
	    frame.addWindowListener( new WindowAdapter() {
	        public void windowClosing( WindowEvent e ) {
	        	// The parent list is refreshed through its static method before either connection
	        	// is closed.
	        	Ok24p01.pomrefresh();
	        	 try
	           	  {
	           	  con.close();
	           	  ((Ok24p01_2)frame).con.close();
	           	  }
	             	catch(Exception sqle)
	             	{
	             		sqle.printStackTrace();
	             		System.out.println( sqle.getMessage());	
	             	}
	            }
	   });

    frame.setVisible(true);
	}

	/**
	 * The instance m is used only to call main_1, and the window the user sees is the one main_1
	 * creates; the constructor therefore runs twice, and each run opens a connection and, for a
	 * positive key, loads the data.
	 */
	public static void main(String[] args, Ok24p01 prnt)  throws ParseException  {
	     Ok24p01_2 m=new Ok24p01_2(args,prnt);
	     m.main_1(args,prnt);
	}


	
	
}
