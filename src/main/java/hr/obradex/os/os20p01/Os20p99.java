/*
 * Builds a small Swing form for choosing a processing number, typed or picked through the combo
 * tied to the same field, and a per-RJ subtotal flag. It also opens one JDBC connection from
 * settings read through IniXml. The print button fills a parameter array from the startup
 * arguments and the form, then calls azuriraj, which copies datpro values from wosa_pom onto
 * matching tosa rows over that shared connection. The help button opens a PDF named after
 * w_prghelp, and the exit button hides and disposes the frame.
 */
package hr.obradex.os.os20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TobradaOS_Combo;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class Os20p99 extends MyJFrame {
	
	// vrijednosti iz inixml
    String w_prghelp = "Os20p99";
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String dateFormat = "";
	
	/**
	 * Self reference used as the parent of the error dialog in azuriraj.
	 */
	JFrame frame;
	
	// poruka sa glavnog menija je preko main 
	
	String p_poduzece = "0";
    String p_nivo = "0";
    String p_skladiste = "0"; 
    String p_trgovina = "0";
    String p_godina = "0";  
	String p_status = "0";  
	String p_operater = ""; 
    JLabel poruka; 
    JFormattedTextField w_brobrad;
    TobradaOS_Combo Cobrada;
    JCheckBox b_sumarj;
    /**
     * Opened once in the constructor and shared by every azuriraj call.
     */
    Connection con;

	public Os20p99(String[] args) {
	    super.setTitle("Listanje amortizacije");

		frame = this;
		
		// Each index from 0 to 6 is read unconditionally, so fewer than seven arguments throws
		// ArrayIndexOutOfBoundsException before any window is built.
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6]; 	
	    
	    try {
            // If loading the settings fails, the error is only printed and construction continues
            // with the lookups below.
            IniXml.IniXml();
	        
	    } catch (Exception ep) {
	        ep.printStackTrace();
	    }
	    
	    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl =  IniXml.opcije.get("dbUrl", "N/A");
	    dbUser = IniXml.opcije.get("dbUser", "N/A");
	    dbPassword = IniXml.opcije.get("dbPassword", "N/A");	
	    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        
        try {

			String databaseDriverName= dbDriver;
			/* Load a jdbc driver */
			Class.forName(databaseDriverName).newInstance();
			
			// If loading the driver or connecting fails, con stays null and the error is only
			// printed. The first use in azuriraj then throws NullPointerException, which its catch
			// reports.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
		
		// A pattern with no grouping separator or fraction digits keeps the field to whole numbers
		// such as 0 or 1234. The combo below receives this field together with the company, year
		// and store values.
		DecimalFormat obrada = new DecimalFormat("#######0");
        w_brobrad = new JFormattedTextField(obrada);
        b_sumarj = new javax.swing.JCheckBox();
 		Cobrada = new TobradaOS_Combo(w_brobrad,15,p_poduzece,p_godina,p_trgovina);

		
		b_sumarj.setSelected(false);
		w_brobrad.setValue(new Integer(0));
		
		JLabel l_brobrad = new JLabel("Broj obrade");
		JLabel l_sumarj = new JLabel("Suma po RJ?");
		
		l_brobrad.setLabelFor(w_brobrad);
		l_sumarj.setLabelFor(b_sumarj);		
		
		w_brobrad.setToolTipText("Broj obrade");
		b_sumarj.setToolTipText("Da li štampati podsume po RJ?");
       
		w_brobrad.setColumns(6);
        
		// The blank padding gives the status label width before any message appears. The print
		// handler later sets it to a single space.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(520, 20));

		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
	    
	    whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);
		
		JPanel textControlsPane = new JPanel();

		// XmFormLayout rules keyed by the names used in the add calls below. The number field is
		// anchored right of l_sumarj, and b_sumarj is anchored to the number field's left edge, so
		// both inputs share one column. Print and help sit on either side of the centred exit
		// button.
		String constraints[] = { "l_brobrad.top=form.top+20"
	            			    ,"l_brobrad.left=form.left+20"
	            			    ,"w_brobrad.vcenter=l_brobrad.vcenter"
	            			    ,"w_brobrad.left=l_sumarj.right+8"
	            			    ,"Cobrada.vcenter=l_brobrad.vcenter"
	            			    ,"Cobrada.left=w_brobrad.right+8"
	            			    ,"Cobrada.right=form.right-20"
	            			    
	            			    ,"l_sumarj.top=l_brobrad.bottom+12"
	            			    ,"l_sumarj.left=l_brobrad.left"
	            			    ,"b_sumarj.vcenter=l_sumarj.vcenter"
	            			    ,"b_sumarj.left=w_brobrad.left"
 
	            			    ,"por.bottom=wizlaz.top-4"
	            			    ,"por.hcenter=form.hcenter"
	            			    
	            			    ,"wizlaz.bottom=form.bottom-8"
	            			    ,"wizlaz.hcenter=form.hcenter"
	            			    ,"wstampa.bottom=wizlaz.bottom"
	            			    ,"wstampa.top=wizlaz.top"
	            			    ,"wstampa.right=wizlaz.left-4"
	            			    ,"whelp.bottom=wizlaz.bottom"
	    					    ,"whelp.top=wizlaz.top"
	    					    ,"whelp.left=wizlaz.right+4"
	            			   };
		
		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);
		
		textControlsPane.add("l_brobrad", l_brobrad);
		textControlsPane.add("w_brobrad", w_brobrad);
		textControlsPane.add("Cobrada", Cobrada);
		textControlsPane.add("l_sumarj",  l_sumarj);
		textControlsPane.add("b_sumarj",  b_sumarj);
		
		textControlsPane.add("por", por);
		
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);			

		wstampa.addActionListener(new ActionListener() {
		
		public void actionPerformed(ActionEvent e) {
			
		      // Seventeen slots: indices 0 to 6 carry the startup values, 7 the processing number
		      // as typed, 8 the subtotal flag, and the rest stay empty.
		      String par[] = { "0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "", "", "", "", "" };
			  par[0] = p_poduzece;
			  par[1] = p_nivo;
			  par[2] = p_skladiste;
			  par[3] = p_trgovina;
			  par[4] = p_godina;
			  par[5] = p_status;
			    
			  try {

			        par[6] = p_operater;
					par[7] = w_brobrad.getText().trim();
					// Example: a ticked box gives par[8] = "1", and an unticked one gives "0".
					if (b_sumarj.isSelected()) {
						par[8] = "1";
					}
					else {
						par[8] = "0";
					}	

                    // azuriraj catches its own exceptions and reports them by dialog. So the
                    // message below is cleared whenever azuriraj returns, whether or not the copy
                    // succeeded.
                    azuriraj();

					poruka.setText(Fun.Convert(" "));
				} catch (Exception ex ) {

					ex.printStackTrace();
				} 				
		}			
	});
		
	wizlaz.addActionListener(new ActionListener() {
		
		public void actionPerformed(ActionEvent e) {

			setVisible(false);
			dispose();
		
		}
	});
	
	whelp.addActionListener(new ActionListener() {

		public void actionPerformed(ActionEvent A)
		{
			// For example, with helpDirectory set to docs, Fun.run receives the one-element array
			// {"docs/Os20p99.pdf"}.
			String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };

			try {
				Fun.run(ppp);
			} catch (Exception e) { e.printStackTrace(); }			
		}
	});

	setContentPane(textControlsPane);

	setSize(540, 160);
	Fun.center(this);
	setVisible(true);
	       
	}


// prepisuje datpro iz wosa_pom u tosa
private void azuriraj() {     

// Reads every wosa_pom row ordered by sifosa. For each row, it runs the prepared update that
// writes that row's datpro onto the tosa row with the same sifosa. tosa rows with no match keep
// their date, and if a sifosa appears twice, the last row read wins. JDBC connections start in
// auto-commit mode and this method never turns it off, so each update is committed on its own.
try {	

	String sql = "";
	Statement dbfstmt = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;

		sql = "select  datpro, sifosa from wosa_pom order by sifosa ";
       	dbfstmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                      ResultSet.CONCUR_READ_ONLY);
       	rs = dbfstmt.executeQuery(sql);
       	
		String strsql = "";
		strsql = "update tosa set datpro = ? where sifosa = ? ";
    	
    	stmt = con.prepareStatement(strsql);
  
       	while (rs.next()) {  
       		    stmt.setDate(1,rs.getDate("datpro"));
       		    // Example: a wosa_pom row with sifosa 42 changes only the tosa row where sifosa =
       		    // 42, with datpro bound as a date.
       		    stmt.setInt(2, Fun.myGetInt(rs, "sifosa"));
				stmt.executeUpdate();
				
		} // while 
		
		rs.close();
		return;

			  
	} catch( Exception e){
		e.printStackTrace();
		// The message prefix passes through Fun.Convert before display, as the button captions do.
		Fun.ErrDialog(frame, Fun.Convert("Gre{ka kod a`uriranja: ") + e.getMessage());
		                   try {
						   // If auto-commit is on, rollback itself throws. Any exception here is
						   // swallowed.
						   con.rollback();
		                   con.setAutoCommit(true);
					   } catch(Exception e1){	

				   		}
	}
			
	} // azuriraj
	
	public static void main(String[] args) {

		// The constructor already calls setVisible(true), so this call only repeats it.
		Os20p99 m = new Os20p99(args);
		m.setVisible(true);
	}

}
