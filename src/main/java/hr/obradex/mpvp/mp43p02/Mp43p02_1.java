/*
 * Swing window that copies the articles of one scale (a store code plus a scale code typed by the
 * user) into free PLU slots of another scale in the tvage_plu table. main copies the command-line
 * arguments and ini.xml options into static fields and opens one shared JDBC connection before it
 * builds the frame, because the constructor and every query read those statics. Pressing OK runs
 * ctrl_siftrg, then ctrl_kasa, then ins_kasa, and each step runs only if the one before it
 * returned true. Results and errors appear in the poruka label. Closing the window closes the
 * shared connection.
 */
package hr.obradex.mpvp.mp43p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Mp43p02_1 extends MyJFrame implements ActionListener{

	private NumberFormat cijeli_brojevi;	
	
	// sacuvati katalog sa help file-ovima iz ini.xml
	public static String w_prghelp = "Mp43p02_1";
	/**
	 * Directory of the help PDFs, read from the ini options in main; the help button opens
	 * helpDirectory/w_prghelp.pdf.
	 */
	public static String helpDirectory = "" ;
	public static String databaseDirectory = "" ;
	public static String sNameOfPdf = "" ;

	public static String acrobatpath = "" ;
	public static String pdfDirectory = "" ; 
	
	public static String dbDriver ="";
	public static String dbUrl    ="";
	public static String dbUser   ="";	
	public static String dbPassword ="";	

	/**
	 * Single connection shared by every query; it stays null if the driver or connection step in
	 * main fails, and later statements then throw inside the catch blocks.
	 */
	public static Connection con = null;	
	
	/**
	 * Startup parameters from args[0]..args[6]; the "0" defaults hold only until main overwrites
	 * them, which happens before the frame is built.
	 */
	public static String p_poduzece = "0" ;
	public static String p_nivo = "0" ;
	public static String p_skladiste = "0" ;
	public static String p_trgovina = "0" ;
	public static String p_godina = "0" ;
	public static String p_status = "0" ;
	public static String p_operater = "" ;

	protected JLabel poruka ;	
	public String werrmsg = "";	
	public JFormattedTextField w_poduzece ;
	public JFormattedTextField w_siftrg ;
	public JFormattedTextField w_sifkasa ;
	public JFormattedTextField w_nazkasa ;
	public JFormattedTextField w_path ;
	/**
	 * Store and scale codes from args[7] and args[8]; ctrl_kasa compares against both, and
	 * c_sifvaga also names the target scale in ins_kasa.
	 */
	String c_siftrg ;
	String c_sifvaga ;	
	
	public Mp43p02_1(String[] args) throws ParseException {
		
		super.setTitle("Kloniranje podataka sa vage");
		
		setSize(500, 230);
		
		// Mask of '*' placeholders, each of which accepts any character, used for the two
		// free-text fields.
		MaskFormatter mf_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
		

		w_poduzece     = new JFormattedTextField (cijeli_brojevi);
		w_siftrg       = new JFormattedTextField (cijeli_brojevi); 
		w_sifkasa      = new JFormattedTextField (cijeli_brojevi); 
		w_nazkasa      = new JFormattedTextField (mf_naziv250 ); 	
		w_path         = new JFormattedTextField (mf_naziv250 );	
		
		
		// Start values mirror clear_data, so a fresh form and a cleared form look the same.
		w_siftrg.setValue     (new Integer(0) );
		w_sifkasa.setValue    (new Integer(0) );
		w_nazkasa.setValue    (new String("") );
		w_path.setValue       (new String("") );
		

		// The program therefore needs at least nine arguments; with fewer, this line throws
		// ArrayIndexOutOfBoundsException and no window appears.
		c_siftrg    = args[7].trim();
		c_sifvaga   = args[8].trim();
		Ttrgovine_Combo Csiftrg      = new Ttrgovine_Combo(w_siftrg,25, Integer.parseInt(p_poduzece) );

		JLabel l_poduzece    = new JLabel(Fun.Convert("Poduze}e   : "));
		JLabel l_siftrg      = new JLabel(Fun.Convert("[ifra trg. : "));
		JLabel l_sifkasa     = new JLabel(Fun.Convert("[ifra vage : "));
		JLabel l_nazkasa     = new JLabel(Fun.Convert("Naziv vage : "));
		JLabel l_path        = new JLabel(Fun.Convert("Path       : "));

		l_poduzece.setLabelFor(w_poduzece);
		l_siftrg.setLabelFor(w_siftrg);
		l_sifkasa.setLabelFor(w_sifkasa);
		l_nazkasa.setLabelFor(w_nazkasa);
		l_path.setLabelFor(w_path);
		


		w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
		w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
		w_sifkasa.setToolTipText(Fun.Convert("[ifra vage"));
		w_nazkasa.setToolTipText(Fun.Convert("Naziv vage"));
		w_path.setToolTipText(Fun.Convert("Path do podatak o vagi"));
		
		
		// The company comes from the startup argument and cannot be edited, so every query runs
		// for that company only.
		w_poduzece.setValue( new Integer( Integer.parseInt(p_poduzece)) );
		w_poduzece.setEditable(false);
		
		
		w_siftrg.setColumns(5);
		w_sifkasa.setColumns(5);
		w_nazkasa.setColumns(35);
		w_path.setColumns(35);
		
		

    
		 
		// A single space instead of empty text keeps the message label at its normal height, so
		// the layout does not shift when text appears.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);		
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));		
		final JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);		
		  
		final JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		
		wok.setMnemonic(KeyEvent.VK_O);	
		wcancel.setMnemonic(KeyEvent.VK_C);		
		whelp.setMnemonic(KeyEvent.VK_H);

		// Clears the old message, then validates the store, then the scale, and clones only if
		// both pass; the boolean from ins_kasa is not used.
		wok.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e){			
				
				  poruka.setText(" ");
				  if(ctrl_siftrg ( )){
					  if(ctrl_kasa () )
						 if(ins_kasa () ){
						  
						 }
					  
				  }
				  
				  

			}
		});
		
		wcancel.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e){		
				clear_data ( );				
			}			
			
		});

		whelp.addActionListener(new ActionListener() {
			// help
			public void actionPerformed(ActionEvent event){
			    // Help opens one PDF named after w_prghelp inside helpDirectory, through Fun.run.
			    String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"} ;
			    try {
					Fun.run(ppp );
				} catch (Exception e) {
					e.printStackTrace();
				}
			    
			}
		});
		

		
		p.add(wok);		
		p.add(wcancel);
		p.add(whelp);
		
		// The buttons sit in one horizontal row.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);             
		p.setLayout(leftBox1);	
		
		
		
		
		JPanel textControlsPane = new JPanel();

		// Each constraint positions a named component relative to the form or to another
		// component; the message panel p1 spans the full width and sits 10 pixels above the button
		// row p.
		String constraints[]= {
				"l_poduzece.left=form.left+20"              ,    "l_poduzece.top=form.top+20"               ,
				"w_poduzece.left=l_poduzece.right+20"       ,    "w_poduzece.top=l_poduzece.top"            ,

				"l_siftrg.left=form.left+20"                ,    "l_siftrg.top=l_poduzece.bottom+15"        ,
				"w_siftrg.left=w_poduzece.left"             ,    "w_siftrg.top=l_siftrg.top"                ,
				"Csiftrg.left=w_siftrg.right+20"            ,    "Csiftrg.top=l_siftrg.top"             ,
				
				"l_sifkasa.left=form.left+20"            ,    "l_sifkasa.top=l_siftrg.bottom+15"        ,
				"w_sifkasa.left=w_poduzece.left"               ,    "w_sifkasa.top=l_sifkasa.top"              ,

				"p1.left=form.left"                               ,    "p1.right=form.right"                                      ,
				"p1.bottom=p.top-10"                              ,

				"p.left=form.left+150"                              ,    "p.bottom=form.bottom-10"

		};
		

		
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
				
		
		
		// The names given to add must match the names used in the constraints, since that is how
		// XmFormLayout ties each component to its rule.
		textControlsPane.add(  "l_poduzece"  ,     l_poduzece             );        textControlsPane.add(  "w_poduzece"  ,    w_poduzece   );        
		textControlsPane.add(  "l_siftrg"    ,     l_siftrg               );        textControlsPane.add(  "w_siftrg"    ,    w_siftrg     );        textControlsPane.add(  "Csiftrg"    ,    Csiftrg);        
		textControlsPane.add(  "l_sifkasa"   ,     l_sifkasa              );        textControlsPane.add(  "w_sifkasa"   ,    w_sifkasa    );        
		textControlsPane.add(       "p1"   ,      p1                  );
		textControlsPane.add(       "p"   ,      p                  );       
		
		setContentPane(textControlsPane);

	}	
	
	/**
	 * The buttons use their own anonymous listeners, so this frame-level handler does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
		
		
	}	
	
	
	/**
	 * Resets the input fields to 0 or empty and moves focus to the store field; ins_kasa calls it
	 * after a run so the form is ready for the next clone.
	 */
	private boolean clear_data ( ){
		
		
		w_siftrg.setValue     (new Integer(0) );
		w_sifkasa.setValue    (new Integer(0) );
		w_nazkasa.setValue    (new String("") );
		w_path.setValue       (new String("") );
		
		w_siftrg.requestFocus();
		
		return true;		
		
	}
	
	/**
	 * Validates the source scale code and reports the first failing rule in poruka, moving focus
	 * to the field; a true result means ins_kasa may run.
	 */
	private boolean ctrl_kasa ( ){
		
		if(w_sifkasa.getText().trim().length() == 0){
			w_sifkasa.requestFocus();				
			poruka.setText(Fun.Convert("Unos {ifra vage je obavezan"));
			return false;
		}
		// Only the exact text "0" is caught here.
		if(w_sifkasa.getText().trim().compareTo ("0") ==0 ){
			w_sifkasa.requestFocus();
			poruka.setText(Fun.Convert("[ifra vage ne mo`e biti 0 !"));
			return false;
			
		}		
		
		// Codes are limited to four characters, for example 1234 passes and 12345 fails.
		if(w_sifkasa.getText().trim().length() > 4){
			w_sifkasa.requestFocus();
			poruka.setText(Fun.Convert("[ifra vage smije imati najvi{e 4 znamenke"));
			return false;
		}

		// Rejects a source equal to the startup store and scale: with args[7]="12" and
		// args[8]="3", typing store 12 and scale 3 stops the clone here.
		if(w_sifkasa.getText().trim().compareTo(c_sifvaga ) == 0 &&
		   w_siftrg.getText().trim().compareTo(c_siftrg) == 0){

			w_sifkasa.requestFocus();
			poruka.setText(Fun.Convert("Poku\u0161avate klonirati vagu u samu sebe!"));
			return false;			
			
		}		
		
		return true;
		
		
	}	
	
	
	
	
	/**
	 * Same checks as ctrl_kasa for the store code, without the self-copy rule, which needs both
	 * codes and so lives in ctrl_kasa.
	 */
	private boolean ctrl_siftrg ( ){
		
		if(w_siftrg.getText().trim().length() == 0){
			w_siftrg.requestFocus();				
			poruka.setText(Fun.Convert("Unos {ifre trgovine je obavezan"));
			return false;
		}
		if(w_siftrg.getText().trim().compareTo ("0") ==0 ){
			w_siftrg.requestFocus();
			poruka.setText(Fun.Convert("[ifra trgovine ne mo`e biti 0 !"));
			return false;
			
		}		
		
		if(w_siftrg.getText().trim().length() > 4){
			w_siftrg.requestFocus();
			poruka.setText(Fun.Convert("[ifra trgovine smije imati najvi{e 4 znamenki"));
			return false;
		}
	
		
		return true;
		
		
	}	
	
	
	
	
	// Copies articles of the chosen scale that the current scale does not have yet
	// into the current scale's free PLU slots (sifart = 0).
	private boolean ins_kasa ( ){
	
	    
		try {
			
			
			

            // Prepared once and reused for every article: parameters 1 and 2 set the article and
            // description, and 3 to 6 pick the target row by company, store, scale and PLU.
            String sql_upd = "update tvage_plu   " +
                             "set sifart = ? ,      " +
                             "opis   = ?     " +
                             "where  poduzece = ?     " +
                             "and  siftrg   = ?     " +
                             "and  sifvaga  = ?     " +
                             "and  plu      = ? ";	 

            PreparedStatement stmt = con.prepareStatement(sql_upd);            

            
            // Lookup in the target scale (startup store p_trgovina and scale c_sifvaga);
            // parameters 1 to 3 are fixed here, and parameter 4, the article, is set for each
            // source row.
            String sql_sel = " select  siftrg , " + 
		                     "          sifvaga, " + 
                             "          plu    , " +
                             "          sifart , " +
                             "          opis     " + 
                             "    from  tvage_plu " +
                             "  where  poduzece = ?" +  
                             "    and  siftrg   = ?" +
                             "    and  sifvaga  = ?" +
                             "    and  sifart   = ?"  ;            
            PreparedStatement stmt_sel = con.prepareStatement(sql_sel);
            stmt_sel.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_sel.setInt(2, Integer.parseInt(p_trgovina.trim()));
            stmt_sel.setInt(3, Integer.parseInt(c_sifvaga.trim()));
            
			
			
			// Source articles: non-zero articles of the typed store and scale that the target does
			// not already hold, taken in ascending PLU order so slots are filled in source order.
			String sql = " select  siftrg ," +  
                         "          sifvaga," +
                         "          plu    ," + 
                         "          sifart ," +
                         "          opis     " + 
                         "   from  tvage_plu   " +
                         " where  poduzece = ?" + 
                         "    and  siftrg   = ?" + 
                         "    and  sifvaga  = ?" +
                         "    and  sifart > 0 "  +
                         "    and  sifart not in (  " +
                         " select   sifart " +
                         "   from  tvage_plu  " + 
                         "  where  poduzece = ?" +	
                         "    and  siftrg   = ?" +	                         
                         "    and  sifvaga  = ?" + 
                         "    and  sifart > 0 ) " +
                         " ORDER BY PLU ASC";

			Fun.MyDebug("====>>>>"+sql);
			
			
			
			
			
			
			
			
			// Parameters 1 to 3 select the source scale from the form, and 4 to 6 select the
			// target scale from the startup values; a non-numeric value throws here and the catch
			// returns false.
			PreparedStatement  stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_sifkasa.getText().trim()));
			stmt_read.setInt(4, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(5, Integer.parseInt(p_trgovina.trim()));
			stmt_read.setInt(6, Integer.parseInt(c_sifvaga.trim()));
			ResultSet  rs = stmt_read.executeQuery();
			ResultSet  rs_sel = null;
			
			int    wsiftrg  = 0;
			int    wsifvaga = 0;
			int    wplu     = 0;
			int    wsifart  = 0;
			String wopis    = "";
			// Set once any article finds no free slot; it keeps the overflow message from being
			// replaced by the success text.
			boolean wprekoracen = false;
                    while (rs.next()) {
                    	
                    	wsiftrg  = Fun.myGetInt(rs,"siftrg");
                    	wsifvaga = Fun.myGetInt(rs,"sifvaga");
                    	wplu     = Fun.myGetInt(rs,"plu");     
                    	wsifart  = Fun.myGetInt(rs,"sifart");
                    	wopis    = Fun.myGetString(rs,"opis");
                    	
                    	// Checks again whether the target now holds the article: if the source
                    	// lists one article under two PLUs, the first update already stored it, so
                    	// the second copy is skipped.
                    	stmt_sel.setInt(4, wsifart);
                    	System.out.println(stmt_sel.toString());
                    	rs_sel = stmt_sel.executeQuery();
                    	if(! rs_sel.next() ){
            				
                        	// Free slots of the target are rows with sifart = 0; only the first,
                        	// lowest PLU is used, and because each update fills that slot, the
                        	// next query returns the next one. Example: free PLUs 5 and 9 receive
                        	// articles 100 and 200 in that order.
                        	String sql01 = " select            plu        " +
                                           "from  tvage_plu    " +
                                           "where  poduzece = ?" + 
                                           "    and  siftrg   = ?" + 
                                           "    and  sifvaga  = ?" +
                                           "    and  sifart = 0 "   +
                                           " order by plu asc";
        			
        			PreparedStatement  stmt_read_01 = con.prepareStatement(sql01);
        			stmt_read_01.setInt(1, Integer.parseInt(p_poduzece.trim()));
        			stmt_read_01.setInt(2, Integer.parseInt(p_trgovina.trim()));
        			stmt_read_01.setInt(3, Integer.parseInt(c_sifvaga.trim()));
        			ResultSet  rs01 = stmt_read_01.executeQuery();        				                    	
                    		
        				if(rs01.next() ){
        					
        					stmt.setInt(1, wsifart);
        					stmt.setString(2, wopis);        					
        					
                            stmt.setInt(3,  Integer.parseInt(p_poduzece));
                            stmt.setInt(4,  Integer.parseInt(p_trgovina));
                            stmt.setInt(5,  Integer.parseInt(c_sifvaga)) ;
                            // The PLU is read before the statement is closed, since closing a JDBC
                            // statement also closes its result set.
                            stmt.setInt(6,  Fun.myGetInt(rs01,"plu")) ;
                            stmt_read_01.close();
        											
        					   Fun.MyDebug(stmt.toString()); 
   	          				   stmt.executeUpdate();
  
        				}else{
        					

        			    	// Once no free slot is left, every remaining source article ends up
        			    	// here. The loop keeps running, and the success text below is skipped
        			    	// so this message stays.
        			    	stmt_read_01.close();
        			    	wprekoracen = true;
        			    	poruka.setForeground(Color.red);
        					poruka.setText("PREMA\u0160EN MAXIMALAN BROJA ARTIKALA ZA VAGU !!!! ");						
        					
        				}
        				
        				

                    		
                    	}
                    	
                    	
                    	
                    	// Closed for each article, because rs_sel is reassigned from a new query
                    	// in every pass.
                    	rs_sel.close();
                    	
                    	
                    			

                    }		

            // Shown only when every article found a free slot.
            if (!wprekoracen) {
            poruka.setForeground(Color.green.darker());		
            poruka.setText("Podaci klonirani");			
			
			
			
            }
			// The form is cleared after a run even when some articles found no slot.
			stmt_read.close();
			clear_data ( );
			
			return true;	        
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());			
			return false;
		}		
		
		
		
	}	
	
	/**
	 * Startup order matters: arguments, then ini options, then the connection, then the frame,
	 * because the constructor reads p_poduzece and the handlers use con.
	 */
	public static void main(String[] args) throws ParseException {
		// Positional arguments 0 to 6: company, level, warehouse, store, year, status and
		// operator; 7 and 8 are read later by the constructor.
		p_poduzece       =  args[0] ;
		p_nivo           =  args[1] ;
		p_skladiste      =  args[2] ;
		p_trgovina       =  args[3] ;
		p_godina         =  args[4] ;
		p_status         =  args[5] ;
		p_operater       =  args[6] ;


		try {
			// If loading the ini file fails, the error is only printed and startup goes on to read
			// the options.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each option is read by key, with "N/A" passed as the default value.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A") ;
		acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A") ;

		dbDriver = IniXml.opcije.get("dbDriver", "N/A") ;
		dbUrl    = IniXml.opcije.get("dbUrl", "N/A") ;
		dbUser   = IniXml.opcije.get("dbUser", "N/A") ;
		dbPassword   = IniXml.opcije.get("dbPassword", "N/A") ;

		
        try {

            String databaseDriverName = dbDriver;
            // Loading the driver class by the name from the ini file makes it available to
            // DriverManager before the connection is requested.
            Class.forName(databaseDriverName).newInstance();

            con = DriverManager.getConnection (  dbUrl,dbUser,dbPassword);
        } catch (Exception sqle) {
        	sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }		

		// The same argument array goes to the constructor, which reads args[7] and args[8].
		JFrame frame = new Mp43p02_1(args);   

		frame.addWindowListener(new WindowAdapter() {
			
			// Closes the shared connection when the window closes; if the connection was never
			// opened, the resulting exception is caught and printed.
			public void windowClosing(WindowEvent e){
				try {
		            con.close();
				} catch (Exception sqle) {
					
					sqle.printStackTrace();
		            System.out.println(sqle.getMessage());
				}
			}
			
		});	
		
		// Centers the frame before showing it.
		Fun.center(frame);

		frame.setVisible(true);
	}	









}
