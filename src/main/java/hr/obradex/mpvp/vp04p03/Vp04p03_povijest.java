/*
 * Shows a read-only list of comment rows from tnalgla_vp for one partner over the past year. The
 * constructor reads nine args and loads settings. It builds a form layout of a label, a scrolling
 * text area, a status line and an exit button, then sizes and centres the frame and calls
 * UcitajPovijest. UcitajPovijest gets a connection from IniXml, runs one query and appends a block
 * per row to w_opis. The optional text cip narrows rows by the komentar column through a bound
 * LIKE parameter.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class Vp04p03_povijest extends MyJFrame {

	 String  w_prghelp       = "Vp04p03_povijest";
    String  helpDirectory   = "";
    String  databaseDirectory   = "";
    String  sNameOfPdf          = "";
    String  acrobatpath   = "";
    String  pdfDirectory       = "";
    String  dbDriver     = "";
    String  dbUrl    = "";
    String  dbUser   = "";
    String  dbPassword   = "";
    String  dateFormat   = "";
    Connection con;         
    String p_poduzece = "0";
    String p_nivo     = "0";
    String p_skladiste= "0";
    String p_trgovina = "0";
    String p_godina   = "0";
    String p_status   = "0";
    String p_operater = "";
    String p_partner = "";
    String p_cip = "";
    
    JLabel           poruka;
    /**
     * Set to this in the constructor so the anonymous exit listener can hide and dispose the
     * frame.
     */
    Vp04p03_povijest tf;
    
    static final Logger logger = 
        Logger.getLogger("hr.obradex.mpvp.vp04p03");
  
    JTextArea w_opis;

	
	/**
	 * args must hold at least nine elements: the partner is at index 7 and the filter text cip at
	 * index 8.
	 */
	public Vp04p03_povijest(String[] args) {
		super.setTitle( "Povijest liječenja" );
		
		tf = this;
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		p_partner  = args[7];
		p_cip = args[8];

		try {
				IniXml.IniXml();	    	      
		} catch ( Exception ep ) {
			logger.throwing("Vp04p03_povijest", "IniXml()", ep);
			ep.printStackTrace();
		}
        /**
         * dohvati sve potrebne stringove iz INI-file-a
         * 
         */
        
        helpDirectory	    = IniXml.opcije.get("helpDirectory",  "N/A");
        dateFormat	    = IniXml.opcije.get("dateFormat",  "dd/MM/yyyy");

		addWindowListener( new WindowAdapter() {
			public void windowClosing( WindowEvent e ) {
			}
		} );
		
		//Make textfields and their labels.
		JLabel l_opis   = new JLabel("Opis:");
		l_opis.setLabelFor( w_opis );
        poruka = new JLabel( " " );
        poruka.setHorizontalAlignment( SwingConstants.CENTER );
        poruka.setForeground( Color.green.darker() );
		

		JPanel textControlsPane = new JPanel();
  		
		// Six rows by 50 columns; it is display only because it is not editable, and it is filled
		// by UcitajPovijest.
		w_opis = new JTextArea( 6, 50 );
		w_opis.setLineWrap( true );
		w_opis.setEditable(false);
		w_opis.setAutoscrolls(true);
		Font font = new Font("Monospaced", Font.PLAIN, 12);
		w_opis.setFont(font);
		w_opis.setText( "" );
		JScrollPane opis_pane = new JScrollPane( w_opis );
		
		
		
		//Exit button to quit
		JButton wcancel = new JButton(Fun.Convert( "Izlaz" ));
        wcancel.setMnemonic( KeyEvent.VK_I );
        wcancel.addActionListener(new ActionListener () {
			public void actionPerformed( ActionEvent e ) {
                tf.setVisible(false);
                tf.dispose();
				}
        }
        );

		JPanel por = new JPanel();
		por.setLayout( new GridLayout() );
		por.add( poruka);
		por.setPreferredSize( new Dimension( 590, 20 ) );
		  // Each string ties an edge of a named component to the form or to another component. The
		  // names must match the keys given to add below. Because opis_pane is pinned between
		  // l_opis.bottom+4 and por.top-6, it takes the height that remains.
		  String []           constraints = {
                  "l_opis.top=form.top+20",
                  "l_opis.left=form.left+20",
                  "opis_pane.top=l_opis.bottom+4",
                  "opis_pane.left=l_opis.left",
                  "opis_pane.right=form.right-20",
                  "opis_pane.bottom=por.top-6",
                  "por.bottom=wcancel.top-4" ,
                  "por.hcenter=form.hcenter",
                  "wcancel.bottom=form.bottom-8",
                  "wcancel.hcenter=form.hcenter"
            };
            XmFormLayout          mfm = new XmFormLayout(constraints);
            textControlsPane.setLayout(mfm);
    		textControlsPane.setPreferredSize( new Dimension( 590, 300 ) );
            textControlsPane.add("l_opis",    l_opis   );
            textControlsPane.add("opis_pane",    opis_pane   );
            textControlsPane.add("por",    por   );
            textControlsPane.add("wcancel",    wcancel   );

        setContentPane(textControlsPane);

		// The size and centring are set before loading, so the frame already has its final
		// geometry when the text is filled in.
		this.setSize( 700, 740 );
		Fun.center( this);
		// Runs last, after w_opis exists, so the appends inside have a target.
		UcitajPovijest( p_partner, p_cip );
	}	

	/**
	 * Combines part and cip with the p_poduzece and p_godina fields. The numeric values pass
	 * through Fun.Str2Int and are concatenated into the SQL; only cip is bound as a parameter.
	 */
	public void UcitajPovijest(String part, String cip) {

        
		String sql;
		ResultSet rs;
		
		try {

			// Connect to the database, run query, get result set
			con             = IniXml.getConnection() ;

			//                                                          
			//  izradi sql
			// 
			sql  = "select" + 
               "     sifskla," +
               "     brojizd," +
			   "     datizd," + 
               "     komentar " +
			   " from tnalgla_vp " +
			   " where poduzece = " + Fun.Str2Int(p_poduzece) +
               "   and godizd  in (" + 
               (Fun.Str2Int(p_godina)) +"," +
               (Fun.Str2Int(p_godina)-1)+") "+
			   "   and vlapart  = " + Fun.Str2Int(part) +
			   "   and datizd > ( now() - interval '1 year' ) " ;
            // cip must be non-null. The filter is used when cip is non-empty and its upper-case
            // form lacks "N" or lacks "Č". So "abc" filters, while a value holding both letters
            // adds no condition.
            boolean filterKomentar = cip.length() > 0 && 
                 ( cip.toUpperCase().indexOf("N") < 0 || cip.toUpperCase().indexOf("Č") < 0 );
            if ( filterKomentar ) {
                sql += "   and komentar like ?" ;
            }
            // Newest date first; rows on the same date are ordered by brojizd descending.
            sql += " order by datizd desc, brojizd desc";

          //                                                                  
  		    // read the table using SQL                                              
            //                                                                  
            PreparedStatement stmt_read = con.prepareStatement(sql );
            if ( filterKomentar ) {
                // Wrapping in % matches cip anywhere in komentar: "abc" becomes "%abc%".
                stmt_read.setString(1, "%"+cip+"%");
            }
            rs = stmt_read.executeQuery();
            String red = "";

            // The first next() both tests for an empty result and moves to row one, which the loop
            // below reads before advancing.
            if ( !rs.next() ) { 
            	// With no rows, only this message is shown and the method returns.
            	w_opis.setText( "--- NEMA PODATAKA U PROTEKLIH GODINU DANA ---");
            	return;
            }

            w_opis.setText( "");
          do{
              // Each block starts with a header "sifskla / brojizd / date" in dd.MM.yyyy, followed
              // by a blank line.
              red = Fun.myGetInt(rs, "sifskla") + " / "+  
              	    Fun.myGetInt(rs, "brojizd") + " / " +  
                    Fun.FormatDate(Fun.myGetDate(rs, "datizd"), "dd.MM.yyyy") + "\n\n";
              w_opis.append( red);
              w_opis.append( Vp04p03_komentarVg.FormatirajKomentar(Fun.myGetString(rs, "komentar")));
              // The loop breaks before the separator, so dashes appear only between blocks and
              // never after the last one.
              if ( !rs.next() ) {
                  break;
              }
              w_opis.append("\n - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -\n");
          }while (true);

            rs.close();
            stmt_read.close();
		} catch ( Exception sqle ) {
			System.out.println( sqle.getMessage() );
			sqle.printStackTrace();
		}
	
	}

	public static void main (String[] args) { 

		Vp04p03_povijest ppf = null;
		try {
			// If the constructor throws, ppf stays null and ErrDialog gets a null parent.
			ppf = new Vp04p03_povijest(args);
			ppf.setVisible( true );
		} catch ( Exception ex ) {
			logger.throwing("Vp04p03_povijest", "main", ex);
			ex.printStackTrace();
			Fun.ErrDialog(ppf, ex.getMessage());
		}

	}

}
