/*
 * Opens a window that edits one tax-calculation row of table tobracpp, chosen by the code in
 * args[7] and the company in args[0]. The constructor reads settings through IniXml, opens its own
 * JDBC connection, builds the fields and their combos, loads the row into them and lays them out
 * with XmFormLayout. OK runs ctrl_plac and then upd_sifplac, which writes the edited columns back
 * with one UPDATE keyed by w_sifplac and w_poduzece, and then asks the parent Vp08p01 to refresh.
 * The connection is held in con for the window's life and closed with the window; all status and
 * error text goes to the one label poruka.
 */
package hr.obradex.mpvp.vp08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Oslobodjenje_Combo;
import hr.obradex.util.Transakcija_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

public class Vp08p01_2 extends MyJFrame implements ActionListener{
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF: the Help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp = "Vp08p01_2";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	public Connection con;

	/**
	 * These seven values are copied from args[0] to args[6] in the constructor; only w_poduzece is
	 * used afterwards, as the company number in the SELECT, the UPDATE and the combos.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	/**
	 * Single message line shared by loading, validation and saving; each step overwrites the text
	 * left by the one before.
	 */
	protected JLabel poruka;
	public String werrmsg = "";

 	public JFormattedTextField 		w_sifplac  ;     
	public JFormattedTextField 		w_nazplac ;
    public JFormattedTextField 		w_dalipdv ;          
	public JFormattedTextField 		w_fis_osl ;          
	public JFormattedTextField 		w_e_id;         
	public JFormattedTextField 		w_e_opis;       
	public JFormattedTextField 		w_e_oznaka;
	
	E_id_Combo                      Ce_id;          
	E_opis_Combo                    Ce_opis;        
	E_oznaka_Combo                  Ce_oznaka;          
	
	public JFormattedTextField 		w_sifosl; 
	
	public JTextArea 		 		w_komentar  ;    
         
	JFormattedTextField    w_siftran     ;  
    // pomocni 
    Transakcija_Combo                Ctrans;

    Oslobodjenje_Combo               Coslobodjenje; 

    /**
     * Reference to this same frame, used by the constructor for sizing and for adding the window
     * listener.
     */
    Vp08p01_2                         f1;
    /**
     * Window that opened this one; it may be null, and the OK handler checks for that before
     * calling pomrefresh.
     */
    Vp08p01 parent =  null;
    /**
     * Key of the row being edited, parsed from args[7]; Clear copies it back into w_sifplac so the
     * UPDATE always targets the row that was loaded.
     */
    private Integer w_kljuc = new Integer(0);
    
    /**
     * Kept as a field so the OK listener can disable the button after a successful save.
     */
    JButton wok = null;     
    
    
    
	/**
	 * args needs at least eight entries: company, level, warehouse, shop, year, status, operator,
	 * and in args[7] the row key; fewer entries throw ArrayIndexOutOfBoundsException before any
	 * field is built.
	 */
	public  Vp08p01_2( String[] args, Vp08p01 prnt)
	{
	
		super.setTitle("Mijenjanje obra\u010duna poreza za VP");
		parent = prnt;
		f1 = this;
   	    f1.setSize( 750,640 );
   	    Fun.center(this);  
		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		
        try
		{
		  IniXml.IniXml();
		}
        catch (Exception ep)
		{
          ep.printStackTrace();
		}
   
        // Any key missing from the settings comes back as "N/A", so the help path or the JDBC URL
        // can end up as that text.
        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
  		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver     = IniXml.opcije.get("dbDriver","N/A");
		dbUrl        =  IniXml.opcije.get("dbUrl","N/A");
		dbUser       = IniXml.opcije.get("dbUser","N/A");
		dbPassword   = IniXml.opcije.get("dbPassword","N/A");
		  
	    	// A failed connect only gets printed, so con stays null. The SELECT below then throws
	    	// NullPointerException, which is caught and shown in the message line, and OK is
	    	// disabled.
	    	try
	    	{
	  		    String databaseDriverName    = this.dbDriver;
	    		// Loading the class by name makes the JDBC driver register itself with
	    		// DriverManager before getConnection runs.
	    		Class.forName( databaseDriverName ).newInstance();
	    		con=DriverManager.getConnection( dbUrl, dbUser, dbPassword );
	    	}
	    	catch(Exception sqle) 
	    	{
	    	    sqle.printStackTrace();
	    	    System.out.println( sqle.getMessage());
	 		}
	 		
	 		
	 		
	   		// Closing the window closes con; every exception is swallowed, including the one
	   		// raised when the connect failed and con is null.
	   		f1.addWindowListener(new WindowAdapter() {
	    		public void windowClosing(WindowEvent e) {
	    			try {
	    				con.close();
	    			}
	    			catch(Exception e1){
	    			}	
	    		}
		    });    
	    	

    	

			DecimalFormat          f_sifra     = new DecimalFormat("#0");  
			w_sifplac     = new JFormattedTextField(f_sifra);
			w_sifplac.setValue(new Integer(0));     
			JLabel         l_sifplac    = new JLabel(Fun.Convert("[ifra obra\u010duna : "));
			w_sifplac.setToolTipText(Fun.Convert("[ifra obra\u010duna "));
			w_sifplac.setColumns(5);
	
			MaskFormatter          f_naziv     = null;   
			try
			{
				// A mask of 50 '*' characters accepts any character in each position, so the name
				// is limited to 50 characters.
				f_naziv     = new MaskFormatter("**************************************************");
			}
			catch (Exception sqle)
			{
				f_naziv = null;
			}
  
			w_nazplac     = new JFormattedTextField(f_naziv);
			w_nazplac.setValue(new String(""));
			JLabel         l_nazplac    = new JLabel(Fun.Convert("Naziv  : "));
			w_nazplac.setToolTipText(Fun.Convert("Naziv obra\u010duna "));
			w_nazplac.setColumns(35);
	
	
			DecimalFormat          f_dalipdv     = new DecimalFormat("0");  
			w_dalipdv     = new JFormattedTextField(f_dalipdv);
			// Defaults to 1 (PDV is calculated) until the loaded row overrides it.
			w_dalipdv.setValue(new Integer(1));     
			JLabel         l_dalipdv    = new JLabel(Fun.Convert("Da li obra\u010dun PDV-a : "));
			w_dalipdv.setToolTipText(Fun.Convert("Da li se  obra\u010dunava PDV 0-Ne 1-Da"));
			w_dalipdv.setColumns(5);
	
				
			DecimalFormat          f_sifosl     = new DecimalFormat("#0");  
			w_sifosl     = new JFormattedTextField(f_sifosl);
			w_sifosl.setValue(new Integer(0));     
			JLabel         l_sifosl    = new JLabel(Fun.Convert("[ifra oslobo\u0111enja : "));
			// The tooltip's advice to leave 10 matches the value the load step shows when the
			// stored sifosl is 0 or less.
			w_sifosl.setToolTipText(Fun.Convert("[ifra oslobo\u0111enja ako nezna\u0161 \u0161ta ostavi 10 "));
			w_sifosl.setColumns(5);
			
			// The combo gets the w_sifosl field and the company number; Integer.parseInt here
			// throws if w_poduzece is not a plain number.
			Coslobodjenje                  = new Oslobodjenje_Combo(w_sifosl,15,Integer.parseInt(w_poduzece));
	
	
			w_komentar  = new JTextArea(2, 40);          
			// With wrapping off, long comment lines scroll sideways inside komentar_pane instead
			// of breaking.
			w_komentar.setLineWrap(false);         
			w_komentar.setText(" "); 
		    final JScrollPane komentar_pane         = new JScrollPane(w_komentar);            
		    final JLabel w_komentarLabel = new JLabel(Fun.Convert("Komentar"));   
		    w_komentar.setToolTipText(Fun.Convert("Tekst koji \u0107e biti dodan na kraju ra\u010duna... (oslobo\u0111eno po \u010dl. st...) "));
	
	
			DecimalFormat          f_n2     = new DecimalFormat("#0");  
			w_siftran     = new JFormattedTextField(f_n2);
			w_siftran.setValue(new Integer(1));     
			// Same pattern as the exemption combo, but the company is converted with Fun.Str2Int.
			Ctrans     = new Transakcija_Combo(w_siftran, 7 , Fun.Str2Int(w_poduzece));
	
			JLabel         l_siftran    = new JLabel(Fun.Convert("Vrsta transakcije"));
			w_siftran.setColumns(2);
	
			

			MaskFormatter  f_e_id  = null;
			MaskFormatter  f_e_opis = null;
			MaskFormatter  f_e_oznaka = null;
			try
			{
				// Masks limit the e-invoice fields to 3, 20 and 2 characters of any kind.
				f_e_id     = new MaskFormatter("***");
				f_e_opis     = new MaskFormatter("********************");
				f_e_oznaka     = new MaskFormatter("**");
			}
			catch (Exception sqle)
			{
				f_naziv = null;
			}
  

			
			w_e_id     = new JFormattedTextField(f_e_id);
			w_e_id.setValue(new String(""));
			JLabel         l_e_id    = new JLabel(Fun.Convert("ID : "));
			w_e_id.setToolTipText(Fun.Convert(" VAT, FRE, LOC (vezano za PP), CAR (vezano za PPMV) "));
			w_e_id.setColumns(3);
			Ce_id                    = new E_id_Combo(w_e_id,7,Fun.Str2Int(w_poduzece));


			w_e_opis     = new JFormattedTextField(f_e_opis);
			w_e_opis.setValue(new String(""));
			JLabel         l_e_opis    = new JLabel(Fun.Convert("Opis: "));
			w_e_opis.setToolTipText(Fun.Convert(" ZeroRated, StandardRated  "));
			w_e_opis.setColumns(15);
			Ce_opis                    = new E_opis_Combo(w_e_opis,7,Fun.Str2Int(w_poduzece));

			w_e_oznaka     = new JFormattedTextField(f_e_oznaka);
			w_e_oznaka.setValue(new String(""));
			JLabel         l_e_oznaka    = new JLabel(Fun.Convert("Oznaka: "));
			w_e_oznaka.setToolTipText(Fun.Convert(" S - standard, B - prijenos porezne obveze, E - oslobo\u0111eno, O - (slovo o) neoporezivo, Z - nula posto"));
			w_e_oznaka.setColumns(2);
			Ce_oznaka                    = new E_oznaka_Combo(w_e_oznaka,7,Fun.Str2Int(w_poduzece));

			//w_fis_osl
			DecimalFormat f_fis_osl = new DecimalFormat("#0");
			w_fis_osl     = new JFormattedTextField(f_sifra);
			w_fis_osl.setValue(new Integer(0));     
			JLabel l_fis_osl    = new JLabel(Fun.Convert("Fiskalizacija osl. : "));
			w_fis_osl.setToolTipText(Fun.Convert("[ifra oslobo\u0111enja kod fiskalizacije "));
			w_fis_osl.setColumns(5);

			
			
			// The row key is parsed here, outside any try, so a non-numeric args[7] makes the
			// constructor throw and main only prints the error.
			w_kljuc = new Integer( Integer.parseInt(args[7]));
			w_sifplac.setValue(  w_kljuc );
			
			poruka = new JLabel(" ");
			poruka.setHorizontalAlignment(JLabel.CENTER);
			poruka.setForeground(Color.red);
			poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			final JPanel por = new JPanel();
			por.setLayout(new GridLayout());
			por.add(poruka	);
			por.setPreferredSize(new Dimension(590, 20));			
			
			
		    
    
					    
		    // Stays true unless the SELECT throws; a missing row only sets the message, so OK
		    // stays enabled in that case.
		    boolean ucitano = true;
		    try
		    {

		    	// The key and the company are bound as parameters; the row is identified by
		    	// sifobrac together with poduzece.
		    	String sql =
		    				  "select * from tobracpp " +
							  "        where sifobrac = ? " + 
		                      "        and poduzece  = ? ";  

		        PreparedStatement stmt_read  = con.prepareStatement(sql);
		        stmt_read.setInt(1, Integer.parseInt(args[7].trim()));
		        stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
		        ResultSet rs = stmt_read.executeQuery();
		        if ( rs.next() )
		        {
		        	w_nazplac.setValue( rs.getString("nazobrac") );
		        	w_dalipdv.setValue( new Integer(rs.getInt("dalipdv") ) );
		        	// A stored sifosl of 0 or less is shown as 10, for example 0 becomes 10; any
		        	// positive code is shown as stored.
		        	if ( rs.getInt("sifosl") > 0 ) 
		        	   w_sifosl.setValue( new Integer(rs.getInt("sifosl") ) );
		    	    else
		    	       w_sifosl.setValue( new Integer(10) );
		  		    // A NULL opis leaves the comment empty.
		  		    w_komentar.setText( Fun.myGetString(rs,"opis") );
			    	// Exemption, transaction and e-invoice values go into the text fields only, so
			    	// the combos get whatever they read from their linked fields.
			    	w_siftran.setValue( new Integer(rs.getInt("siftran") ) );
			    	// These columns go through Fun.myGetString instead of rs.getString.
			    	w_e_id.setText( new String( Fun.myGetString( rs,"e_id") ) );
			    	w_e_opis.setText( new String( Fun.myGetString( rs,"e_opis") ) );
			    	w_e_oznaka.setText( new String( Fun.myGetString( rs,"e_oznaka") ) );
			    	// fis_osl is read as a string and put in with setText, while the other numeric
			    	// fields get an Integer through setValue.
			    	w_fis_osl.setText( new String( Fun.myGetString( rs,"fis_osl") ) );
			    	
		        }
		        else
		        {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Vrsta obra\u010duna misteriozno nestala  !! "));
		        }
		        // Result set and statement are closed only when the read succeeds; on an exception
		        // the catch below runs instead.
		        rs.close() ;
				stmt_read.close();
		    }
		    catch(Exception sqle) 
		    {
			  sqle.printStackTrace();
			  System.out.println( sqle.getMessage());
			  ucitano = false;
			  poruka.setForeground(Color.red);
			  poruka.setText(Fun.Convert("Gre\u0161ka kod \u010ditanja podataka !! "));
		    }

		    
		    // The key field is shown but cannot be edited or focused, because upd_sifplac reads
		    // the WHERE key back from it.
		    w_sifplac.setEditable(false);
		    w_sifplac.setFocusable(false);

			wok = new JButton("OK");     
			JButton wcancel = new JButton(Fun.Convert("Clear"));     
			JButton whelp = new JButton(Fun.Convert("Pomo}"));     
			wok.setMnemonic(KeyEvent.VK_O);
			wcancel.setMnemonic(KeyEvent.VK_C);
			whelp.setMnemonic(KeyEvent.VK_H);
			// Without a loaded row there is nothing valid to save, so OK is turned off after a
			// read error.
			if ( !ucitano )
				wok.setEnabled(false);
			
			
			// Validation runs first, and nothing is written if it fails. After a successful save the
			// parent list is refreshed, and OK and the name field are disabled so the row is saved
			// at most once per window. A failed save is reported in the message line.
			wok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) { 
					// Clears the old message first, so the text left afterwards comes from this
					// click's validation or save.
					poruka.setText(" ");
					if ( ctrl_plac()  ) 
					{
						if ( !upd_sifplac() )
						{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Gre\u0161ka kod spremanja podataka !! "));
							return;
						}
						// Refreshes the calling list only when this window was opened with a
						// parent.
						if ( parent != null )
						parent.pomrefresh();			
						w_nazplac.setEnabled(false);
						wok.setEnabled(false);
					}
				}
			});

			// Clear only resets fields in the window; nothing is written to the database.
			wcancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) { 
		        	clear_data();
				}
			});
		    
	
		    
		    
			
		    whelp.addActionListener(new ActionListener() {
		        public void actionPerformed(ActionEvent event) {

		        	  // For example, with helpDirectory "/help" this builds "/help/Vp08p01_2.pdf"
		        	  // and hands it to Fun.run; a failure is only printed.
		        	  String[] ppp = {helpDirectory + "/" +  w_prghelp + ".pdf"};
	        	      try{
	     				Fun.run(ppp);
	     			}
	     			catch(Exception e) {
	     				e.printStackTrace();
	     			}

		        }
		    });





		    

		    
		    
		    // Button bar with OK, Clear and Help in a horizontal BoxLayout, placed at the bottom
		    // of the form.
		    JPanel p = new JPanel( );
		    p.add(wok);
		    p.add(wcancel);
		    p.add(whelp);
		    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS); 
		    p.setLayout(leftBox1);
		  
		    

	
	   		// Layout the text controls in a panel.
	   		final JPanel textControlsPane = new JPanel();
	   		int         w_x_koord       = 30;    
	   		int         w_x_koord1      = 150;    
	        // Each name in these constraints is the same string later passed to
	        // textControlsPane.add; rows stack downward with a gap of 10 below the label above,
	        // fields share w_sifplac's left edge, and each combo stretches to 50 pixels from the
	        // form's right edge.
	        String[] constraints = {
	        		"l_sifplac.top=form.top+20",
	        		"l_sifplac.left=form.left+30",
	        		"w_sifplac.top=l_sifplac.top",
	        		"w_sifplac.left=l_sifplac.right+30",
	        		
	        		"l_nazplac.top=l_sifplac.bottom+10",
	        		"l_nazplac.left=form.left+30",
	        		"w_nazplac.top=l_nazplac.top",
	        		"w_nazplac.left=w_sifplac.left",
	        		
	        		"l_dalipdv.top=l_nazplac.bottom+10",
	        		"l_dalipdv.left=form.left+30",
	        		"w_dalipdv.top=l_dalipdv.top",
	        		"w_dalipdv.left=w_sifplac.left",
	        		
	        		"l_sifosl.top=l_dalipdv.bottom+10",
	        		"l_sifosl.left=form.left+30",
	        		"w_sifosl.top=l_sifosl.top",
	        		"w_sifosl.left=w_sifplac.left",

	        		"Coslobodjenje.top=l_sifosl.top",
	        		"Coslobodjenje.left=w_sifosl.right+20",
	        		"Coslobodjenje.right=form.right-50", 

	        		"l_siftran.top=l_sifosl.bottom+10",
	        		"l_siftran.left=form.left+30",
	        		"w_siftran.top=l_siftran.top",
	        		"w_siftran.left=w_sifplac.left",
	        		
	        		"Ctrans.top=l_siftran.top",
	        		"Ctrans.left=w_siftran.right+20",
	        		"Ctrans.right=form.right-50", 
	        		
	        		"l_e_id.top=l_siftran.bottom+10",
	        		"l_e_id.left=form.left+30",
	        		"w_e_id.top=l_e_id.top",
	        		"w_e_id.left=w_sifplac.left",
	        		"Ce_id.top=l_e_id.top",
	        		"Ce_id.left=w_e_id.right+20",
	        		"Ce_id.right=form.right-50", 
	        		
	        		"l_e_opis.top=l_e_id.bottom+10",
	        		"l_e_opis.left=form.left+30",
	        		"w_e_opis.top=l_e_opis.top",
	        		"w_e_opis.left=w_sifplac.left",
	        		"Ce_opis.top=l_e_opis.top",
	        		"Ce_opis.left=w_e_opis.right+20",
	        		"Ce_opis.right=form.right-50", 
	        		
	        		"l_e_oznaka.top=l_e_opis.bottom+10",
	        		"l_e_oznaka.left=form.left+30",
	        		"w_e_oznaka.top=l_e_oznaka.top",
	        		"w_e_oznaka.left=w_sifplac.left",
	        		"Ce_oznaka.top=l_e_oznaka.top",
	        		"Ce_oznaka.left=w_e_oznaka.right+20",
	        		"Ce_oznaka.right=form.right-50", 

	        		"l_fis_osl.top=l_e_oznaka.bottom+10",
	        		"l_fis_osl.left=form.left+30",
	        		"w_fis_osl.top=l_fis_osl.top",
	        		"w_fis_osl.left=w_sifplac.left",
	       		
	        		"w_komentarLabel.top=l_fis_osl.bottom+10",
	        		"w_komentarLabel.left=form.left+30",	 
	        		
	        		"komentar_pane.top=w_komentarLabel.bottom+10",
	        		"komentar_pane.left=form.left+30",
	        		"komentar_pane.right=form.right-30",	 
	        		"komentar_pane.bottom=por.top-20", 

	        		"por.bottom=p.top-10", 
	        		"por.hcenter=form.hcenter",
	        		"p.bottom=form.bottom-8", 
	        		"p.hcenter=form.hcenter"

	        };
	   		// Debug output of the form layout is switched off.
	   		XmFormLayout mfm = new XmFormLayout( constraints );
	   		mfm.setDebug( false );   
	   		textControlsPane.setLayout( mfm   ); 
	   		textControlsPane.setPreferredSize(new Dimension(800, 570));
	   		
	   		
	   		// The order of the add calls does not set the position; the constraint strings above
	   		// do.
	   		textControlsPane.add("l_sifplac",l_sifplac);   
	   		textControlsPane.add("w_sifplac",w_sifplac);  
	   		textControlsPane.add("l_nazplac",l_nazplac);   
	   		textControlsPane.add("w_nazplac",w_nazplac);  
	   		textControlsPane.add("l_dalipdv",l_dalipdv);   
	   		textControlsPane.add("w_dalipdv",w_dalipdv);  
	   		textControlsPane.add("l_sifosl",l_sifosl);   
	   		textControlsPane.add("w_sifosl",w_sifosl); 
	   		textControlsPane.add("Coslobodjenje",Coslobodjenje); 

	   		textControlsPane.add("l_siftran",l_siftran);   
	   		textControlsPane.add("w_siftran",w_siftran); 
	   		textControlsPane.add("Ctrans",Ctrans); 

	   		textControlsPane.add("l_e_id",l_e_id);   
	   		textControlsPane.add("w_e_id",w_e_id); 
	   		textControlsPane.add("Ce_id",Ce_id); 

	   		textControlsPane.add("l_e_opis",l_e_opis);   
	   		textControlsPane.add("w_e_opis",w_e_opis); 
	   		textControlsPane.add("Ce_opis",Ce_opis); 

	   		textControlsPane.add("l_e_oznaka",l_e_oznaka);   
	   		textControlsPane.add("w_e_oznaka",w_e_oznaka); 
	   		textControlsPane.add("Ce_oznaka",Ce_oznaka); 

	   		textControlsPane.add("l_fis_osl",l_fis_osl);   
	   		textControlsPane.add("w_fis_osl",w_fis_osl); 

	   		
	   		textControlsPane.add("w_komentarLabel",w_komentarLabel); 
	   		textControlsPane.add("komentar_pane",komentar_pane); 
	   		textControlsPane.add("por",por); 
	   		textControlsPane.add("p",p); 
	   		
	   		
	   		// The whole form, including the message line and buttons, becomes the window's
	   		// content.
	   		setContentPane(textControlsPane);   	
	   		
	}	
	

	/**
	 * The buttons use their own anonymous listeners, so this frame-level handler does nothing.
	 */
	public void actionPerformed(ActionEvent e){}
	
    
    /**
     * Clear resets only these fields. sifosl, the comment and fis_osl keep their values. It also
     * sets w_sifplac back to the key the window was opened with, the key upd_sifplac uses to
     * pick the row.
     */
    private boolean clear_data(  )  
	{
    	
	      // The window's key is written back so that a save after Clear still updates the original
	      // row.
	      w_sifplac.setValue( w_kljuc ); 
		  w_nazplac.setValue( new String("") ); 	
		  // This sets the Integer 1, the same default used in the constructor.
		  w_dalipdv.setValue(  new Integer(1)  );
		  // Transaction type goes back to 1, the same default set in the constructor.
		  w_siftran.setValue( new Integer(1));
		  w_e_id.setValue( new String("") ); 
		  w_e_opis.setValue( new String("") ); 
		  w_e_oznaka.setValue( new String("") ); 
		  
	    return true;
	}
	
    /**
     * Checks run in a fixed order and stop at the first failure, which gets focus and a message;
     * it returns true only when all pass. The PDV flag must be 0 or 1: for example 2 or -1 is
     * rejected. Empty e-invoice fields are refused even when e-invoices are not used, so the user
     * must type something.
     */
    private boolean ctrl_plac(  )  
	{
    	if( w_nazplac.getText().trim().length() == 0 )
    	{
    		w_nazplac.requestFocus();
    		poruka.setText(Fun.Convert("Naziv pla}anja obavezan"));
    		return false;
    	}
    	// An empty PDV field makes Integer.parseInt throw NumberFormatException, which this method
    	// does not catch.
    	int ppp1 = Integer.parseInt( w_dalipdv.getText().trim());
    	if ( ppp1  > 1 || ppp1 < 0 )
    	{
    		w_dalipdv.requestFocus();
    		poruka.setText(Fun.Convert("Mo\u017ee samo 0-Ne ili 1-Da"));
    		return false;
    	}
		if ( w_e_id.getText().trim().length() == 0 )
		{
			w_e_id.requestFocus();
			poruka.setText(Fun.Convert("Unos obavezan- ako ne koristite e-ra\u010dun unesite bilo \u0161ta !"));
			return false ;
		}
		if ( w_e_opis.getText().trim().length() == 0 )
		{
			w_e_opis.requestFocus();
			poruka.setText(Fun.Convert("Unos obavezan- ako ne koristite e-ra\u010dun unesite bilo \u0161ta !"));
			return false ;
		}
		if ( w_e_oznaka.getText().trim().length() == 0 )
		{
			w_e_oznaka.requestFocus();
			poruka.setText(Fun.Convert("Unos obavezan- ako ne koristite e-ra\u010dun unesite bilo \u0161ta !"));
			return false ;
		}
		return true;  	
	}
	/**
	 * Returns false on any exception, including a NumberFormatException from an empty or
	 * non-numeric field, and the OK handler then shows the save error. On success it sets the
	 * "changed" message and returns true; the number of rows updated is not checked.
	 */
	private boolean upd_sifplac(  )  
	{
	    try
	    {

	    	PreparedStatement stmt = con.prepareStatement
			("update tobracpp " +
				" set " +
				"        nazobrac =  ?,  " +    
				"        dalipdv  =  ?,  " +
				"        sifosl   =  ?,  " +
				"        opis     =  ?,  " +
				"        siftran  =  ?,   " +
				"        e_id      =  ?,   " +
				"        e_opis    =  ?,   " +
				"        e_oznaka  =  ? ,  " +
				"        fis_osl   =  ?   " +
				"       where              " +
				"        sifobrac  = ? " +
				"     and   poduzece = ? " );   	    
	    	

	    	// Parameters 1 to 9 follow the order of the SET list, and 10 and 11 are the key and
	    	// company of the WHERE clause.
	    	stmt.setString(1, w_nazplac.getText() );    	
	    	stmt.setInt(   2, Integer.parseInt(w_dalipdv.getText()));    	
	    	stmt.setInt(   3, Integer.parseInt(w_sifosl.getText()));    	
	    	stmt.setString(4,  w_komentar.getText() );    	
	    	stmt.setInt(   5,  Integer.parseInt(w_siftran.getText())); 
	    	
	    	// The e-invoice texts are trimmed before saving, which removes any trailing padding
	    	// from their masks.
	    	stmt.setString(6, w_e_id.getText().trim()   );    	
	    	stmt.setString(7, w_e_opis.getText().trim()  );    	
	    	stmt.setString(8, w_e_oznaka.getText().trim()  );    	
	    	stmt.setInt(   9,  Integer.parseInt(w_fis_osl.getText())); 
	    	stmt.setInt(  10,  Integer.parseInt(w_sifplac.getText().trim()));
	    	stmt.setInt(  11,  Integer.parseInt(w_poduzece.trim()));
	    	
	    	stmt.executeUpdate();
		    stmt.close();    
		    poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert("Podaci promjenjeni "));
		    return true;

	    }
	    catch (Exception sqle) 
	    {
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    	return false ;
	    }
	}
	
			
	/**
	 * With two parameters this is not a JVM entry point; the caller invokes it directly to build
	 * the window and show it, and a failure in the constructor is only printed.
	 */
	public static void main ( String [] args, Vp08p01 prnt )
	{
	
		try
        {
			Vp08p01_2 tf = new Vp08p01_2( args, prnt );
        	tf.setVisible(true);
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        	System.out.println("Error in main");
        }
		
		
	}		
	
	
	
	

}
