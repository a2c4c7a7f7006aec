/*
 * Builds a Swing window whose Obrada button shifts per-article yearly history columns in
 * tartikli_dodaciii back one step and refills lani from the kolizl values in tzalihe_mp for the
 * year given in args. The constructor reads connection and directory settings from IniXml, builds
 * the form and wires three buttons. obradi_zalihe opens a fresh JDBC connection and checks the
 * requested year against the last fully processed year, stored as a user property. It then runs
 * the updates and the insert in one transaction and records the new year. The checkbox chooses
 * between a full shift and refreshing only lani, and the window listener closes the shared
 * connection when the window is disposed.
 */
package hr.obradex.mpvp.mp30p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp30p01_31 extends MyJFrame {

	/**
	 * Used both as the base name of the help PDF and as the key group under which the last
	 * processed year is stored through Fun.getUserProp and Fun.setUserProp.
	 */
	String w_prghelp  = "Mp30p01_31";

	String helpDirectory       = "";
	String databaseDirectory   = "";
	String sNameOfPdf          = "";
	String acrobatpath         = "";
	String pdfDirectory        = "";
	String dbDriver            = "";
	String dbUrl               = "";
	String dbUser              = "";
	String dbPassword          = "";
	String dateFormat          = "";

	/**
	 * Replaced by a new connection on every obradi_zalihe run and closed by the windowClosed
	 * listener; stays null until the first run.
	 */
	Connection con  = null;
	Mp30p01_31 frame;

	/**
	 * Filled from args[0] to args[6] in the constructor, so these defaults are overwritten before
	 * any use.
	 */
	String p_poduzece  = "0";
	String p_nivo      = "0";
	String p_skladiste = "0";
	String p_trgovina  = "0";
	String p_godina    = "0";
	String p_status    = "0";
	String p_operater  = "";

	JLabel   poruka;
	JCheckBox b_samolani;

	/**
	 * i_godina is the requested year; i_godina_old is the last fully processed year read from the
	 * stored property, 0 when none is stored.
	 */
	int i_godina     = 0; 
	int i_godina_old = 0; 

	/**
	 * Property key holding the last year for which a full shift was committed.
	 */
	static final String ID_LANI = "GodinaLani";

	//------------------------------------------------------------------
	public Mp30p01_31(String[] args) {

		frame        = this;
		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];

		super.setTitle("Migracija izlaza " + p_godina + " -> lani -> predlani ..." );

		//----------------------------
		// inicijalizacija varijabli *
		//----------------------------
		try { IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}
		
		helpDirectory       = IniXml.opcije.get("helpDirectory","undef");
		databaseDirectory   = IniXml.opcije.get("databaseDirectory","undef");
		pdfDirectory        = IniXml.opcije.get("pdfDirectory","undef");
		acrobatpath         = IniXml.opcije.get("acrobatpath","undef");
		dbDriver            = IniXml.opcije.get("dbDriver","undef");
		dbUrl               = IniXml.opcije.get("dbUrl","undef");
		dbUser              = IniXml.opcije.get("dbUser","undef");
		dbPassword          = IniXml.opcije.get("dbPassword","undef");
		dateFormat          = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		// windowClosed fires after dispose(), which the Izlaz button calls, so the connection left
		// by the last run is released there.
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				try {
						if (con != null) { con.close(); }
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
           	}
		});	

		
		

		//--------------------------- GUI -------------------------- 

		// ruč.1 
		b_samolani = new JCheckBox();
		// Unticked by default, so a first run does the full shift; when ticked, only lani is
		// refreshed, older columns are not shifted and the stored year is left unchanged.
		b_samolani.setSelected(false);
		JLabel l_samolani = new JLabel("Ažuriraj samo lanjsku godinu");
		l_samolani.setLabelFor(b_samolani);
		b_samolani.setToolTipText("<html>U slučaju da napravimo prijenos<br>pa nakon toga idemo mijenjati zalihe.<br>(ažurira samo polje <b><i>lani</i></b> u dodacima III)</html>");


		// The blank padding gives the label a width before any message is shown.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel por = new JPanel();
		por.setLayout( new GridLayout() );
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		// ruč.3
		//-------
		JButton wobrada = new JButton("Obrada");
		JButton wizlaz  = new JButton("Izlaz");
		JButton whelp   = new JButton("Pomoć");
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);
       
        //------------------------------------------------------------------
        JPanel textControlsPane = new JPanel();
        // Each constraint refers to components by the names they are added under below; wizlaz
        // sits bottom-centre, the other two buttons align on it, and the message panel sits just
        // above it.
        String constraints[] = {
            "l_samolani.top=form.top+40",
            "l_samolani.left=form.left+30",

			"b_samolani.vcenter=l_samolani.vcenter",
			"b_samolani.left=l_samolani.right+10",

            "por.bottom=wizlaz.top-4",
            "por.hcenter=form.hcenter",

			"wizlaz.bottom=form.bottom-8",
            "wizlaz.hcenter=form.hcenter",

			"wobrada.bottom=wizlaz.bottom",
            "wobrada.top=wizlaz.top",
            "wobrada.right=wizlaz.left-4",

            "whelp.bottom=wizlaz.bottom",
            "whelp.top=wizlaz.top",
            "whelp.left=wizlaz.right+4",
        };
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
        textControlsPane.add( "l_samolani", l_samolani );
        textControlsPane.add( "b_samolani", b_samolani );
        textControlsPane.add( "por", por );
        textControlsPane.add( "wobrada", wobrada );
        textControlsPane.add( "wizlaz", wizlaz );
        textControlsPane.add( "whelp", whelp );

        //-----------------------------------
        wobrada.addActionListener(new ActionListener() {
            // Check failures arrive as BMException and are shown as a message, other errors as an
            // error dialog. The button is disabled only after a successful run, so a failed run
            // can be retried but a completed one cannot be repeated from the same window.
            public void actionPerformed(ActionEvent e) {
				try {
                        poruka.setText(" ");
                        obradi_zalihe();
						wobrada.setEnabled(false);
                  } catch (BMException bex) {
					  	Fun.MsgDialog(frame, bex.getMessage());
				  } catch (Exception ex) {
                        Fun.ErrDialog(frame, ex.getMessage());
                     }
            }
        });

        //----------
        wizlaz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e){
                   setVisible(false);
                   dispose();
            }
        });

        //-----------
        whelp.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent event) {
              // Opens helpDirectory/Mp30p01_31.pdf through Fun.run; any failure is only printed.
              String ppp = helpDirectory + "/" + w_prghelp + ".pdf";
             try {
               Fun.run(new String[]{ppp});
             } catch (Exception e) { e.printStackTrace(); }
          }
       });
	
		setContentPane( textControlsPane );
		setSize(640,180);
		Fun.center(this);
        setVisible(true);   // poziva se u main

    } /* ----  Mp30p01_31  ------------------------------------------------- */

	/*------------------------------------------------------------------ ---------*/
	void obradi_zalihe() throws Exception, BMException 
	{
		// Loads the driver class and drops any connection from an earlier click, so each run works
		// on a fresh connection.
		try { String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				try { con.close(); } catch (Exception e) {}
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

				i_godina     = Fun.Str2Int(p_godina); 
				// Read per p_poduzece, with "0" as the default, so a run for a company with no
				// stored year sees 0.
				i_godina_old = Fun.Str2Int(Fun.getUserProp(con,p_poduzece,w_prghelp,ID_LANI, "0"));
                
				// Full transfers must go one year at a time. For example, with 2023 stored: 2024
				// passes, 2023 is allowed only with the checkbox ticked, 2022 is refused, and 2025
				// asks for 2024 first. When no year is stored (0), the checkbox must be off. A
				// year exactly one above the stored one passes only with the checkbox off.
				if (i_godina_old == 0) {
					if (b_samolani.isSelected()) {
							throw new BMException("Prijenos nije nikad prije napravljen (skini kvačicu)");
					}
				} else if (i_godina_old == i_godina) {
					if (! b_samolani.isSelected()) {
						throw new BMException("Prijenos za " + i_godina + " je već napravljen!\n"
								+ "(može se ažurirati samo lanjska godina -> upali kvačicu)");
					}
				} else if (i_godina_old > i_godina) {
						throw new BMException("Zadnji prijenos je za " + i_godina_old + " godinu,\n"
								+ "stare godine se ne mogu dirati.");
				} else if (i_godina > i_godina_old + 1) {
						throw new BMException("Zadnji prijenos je za " + i_godina_old + " godinu,\n"
								+ "najprije napravi prijenos u " + (i_godina_old+1) + " godini.");
				} else if (b_samolani.isSelected()) {
						throw new BMException("Prijenos za " + i_godina + " još nije napravljen (skini kvačicu)");
				}

				// JOIN -------------------------------------------------------------------------
				con.setAutoCommit(false);
				PreparedStatement stmt = null;

				// Moves every history column down one step. With lani=10, predlani=7, zalminus3=5
				// and zalminus4=2 before the update, the row afterwards holds predlani=10,
				// zalminus3=7, zalminus4=5 and zalminus5=2, and the old zalminus5 is lost. lani
				// itself is overwritten in the next steps.
				if (! b_samolani.isSelected()) {
					// da li je ovo prvo pokretanje za novu godinu
					stmt = con.prepareStatement(
							  " update tartikli_dodaciii "
							+ " set "
							+ "     zalminus5 = zalminus4, "
							+ "     zalminus4 = zalminus3, "
							+ "     zalminus3 = predlani, " 
							+ "     predlani  = lani  "
							+ " where poduzece = " 
							+ Fun.Str2Int(p_poduzece) 
						);
					stmt.executeUpdate();
					stmt.close();
				}

				// samo za ažuriranje tekuće godine ... brišemo zalihe prije prijenosa
				stmt = con.prepareStatement(
						  " update tartikli_dodaciii "
						+ " set "
						+ "     lani  = 0 "
						+ " where poduzece = " 
						+ Fun.Str2Int(p_poduzece) 
					);
				// Zeroing first means rows with no tzalihe_mp match for i_godina end with lani 0
				// instead of keeping an older figure.
				stmt.executeUpdate();
				stmt.close();

				stmt = con.prepareStatement(
						  " update tartikli_dodaciii "
						+ " set "
						+ "     lani  = t0.kolizl "
						+ " from ( "
						+ "   select "
						+ "      siftrg, "
						+ "      sifart, "
						+ "      kolizl "
						+ "    from tzalihe_mp "
						+ "   where "
						+ "         poduzece = " + Fun.Str2Int(p_poduzece) 
						+ "     and godzal   = " + i_godina + " " 
						+ " ) t0 "
						+ " where " 
						+ "       tartikli_dodaciii.poduzece = " + Fun.Str2Int(p_poduzece) 
						+ "   and tartikli_dodaciii.siftrg   = t0.siftrg " 
						+ "   and tartikli_dodaciii.sifart   = t0.sifart " 
					);
				// Copies kolizl for i_godina into lani on rows that match on poduzece, siftrg and
				// sifart.
				stmt.executeUpdate();
				stmt.close();

				// Adds rows for tzalihe_mp entries of i_godina with a nonzero sifart that have no
				// tartikli_dodaciii row yet. lani is set from kolizl, while predlani and the
				// zalminus columns start at 0. sifpart and datcje come from tcijene when a
				// matching price row exists; otherwise datcje falls back to zadulaz and then to
				// the current time.
				stmt = con.prepareStatement(
						  " INSERT INTO tartikli_dodaciii"
						+ "( "
						+ "          poduzece, siftrg, sifart, sifpart, sifpart1, sifpart2, datcje, " 
						+ "          nabcje, vpmarz, vpcje, mpmarz, zavtro, mpcbez, porez, mpcje,  "
						+ "          minzal, maxzal, kolzal, vredzal, kolizl, vredizl, kolula, vredula," 
						+ "          kolinv, kolinv1, vredinv, vredinv1, razlcen, lokac, fakcje, tecaj, " 
						+ "          dmcje, dmcje1, razlcen1, rabat, nabinv, nabinv1, lani, predlani,    "
						+ "          kolvp, iznvp, rabulje, sifgrup, zalminus3, zalminus4, zalminus5) "
						+ " SELECT  "
						+ " "
						+ " t1.poduzece, t1.siftrg, t1.sifart, coalesce(t2.sifpart,0),0,0,coalesce(t2.prenos,coalesce(t1.zadulaz,now())),  "
						+ " 0,0,0,0,0,0,0,0, "
						+ " 0,0,0,0,0,0,0,0, "
						+ " 0,0,0,0,0,'',0,0, "
						+ " 0,0,0,0,0,0,t1.kolizl,0, "
						+ " 0,0,0,0,0,0,0 "
						+ " "
						+ " FROM tzalihe_mp t1 left join tcijene t2 on  "
						+ " t2.poduzece=t1.poduzece and "
						+ " t2.siftrg=t1.siftrg and "
						+ " t2.sifart=t1.sifart "
						+ " "
						+ " where "
						+ "         t1.poduzece =  " + Fun.Str2Int(p_poduzece) 
						+ "   and t1.godzal   =  " + i_godina 
						+ "   and t1.sifart<>0 "
						+ "   and not exists ( "
						+ " select 1 from tartikli_dodaciii "
						+ " where tartikli_dodaciii.poduzece=t1.poduzece and "
						+ "       tartikli_dodaciii.siftrg=t1.siftrg and "
						+ "       tartikli_dodaciii.sifart=t1.sifart "
						+ " limit 1) "
					);
				stmt.executeUpdate();
				stmt.close();

				// upisi zadnju obradjenu godinu za lanjsku
				if (! b_samolani.isSelected()) {
					// The stored year moves forward only on a full run and is written inside the
					// same transaction, so the next run's checks see it only if everything
					// commits.
					Fun.setUserProp(con, p_poduzece, w_prghelp, ID_LANI, i_godina + "");
				}

				con.commit();
				con.setAutoCommit(true);

				poruka.setForeground(Color.green.darker());
				poruka.setText(" Obrada završena ! ");

         } catch (BMException bex) {
			 		// The year checks throw BMException before auto-commit is turned off, so it is
			 		// passed on to the button handler without a rollback.
			 		throw bex;
         } catch (Exception sqle) {
				// Any other failure undoes the whole batch and restores auto-commit. Each cleanup
				// step swallows its own error, because con may be null or unusable if the
				// connection could not be opened.
				try { con.rollback(); } catch (Exception esql) {} 
				try { con.setAutoCommit(true); } catch (Exception esql) {} 
                System.out.println(sqle.getMessage());
				sqle.printStackTrace();
				throw sqle;
		  }

	} // void obradi_zalihe() 

    // Kreiraj onaj glavni prozor
    public static void main(String args[]) {
		// The constructor already makes the window visible before returning.
		Mp30p01_31  m = new Mp30p01_31(args);
		m.setVisible(true);
	}
}

//=========================================================================//
