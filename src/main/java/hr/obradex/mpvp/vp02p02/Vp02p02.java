/*
 * Builds a Swing window that lists up to 200 rows from tprigla_vp, joined to partner,
 * movement-type, detail and currency tables, newest bropri first, and lets the user hand a
 * selected row to other programs. main must run first: it copies seven arguments into static
 * fields, reads settings through IniXml, opens the shared JDBC connection and only then builds the
 * frame. The constructor's first query and pomrefresh both go through getFileStats, which reads
 * the static context plus sql_where and sql_filter. Every listener builds the same nine-slot par
 * array from that static state before calling Vp02p02_1 to Vp02p02_4.
 */
package hr.obradex.mpvp.vp02p02;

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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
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

/**
 * All state is static, so the listeners, getFileStats and pomrefresh share one table, one
 * connection and one context; a second instance would overwrite the first one's table and share
 * its connection.
 */
public class Vp02p02 extends MyJFrame {
	public static String w_prghelp = "Vp02p02";
	public static String helpDirectory  = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	/**
	 * Appended at the very end of the query; getFileStats also stops its read loop at 200 rows
	 * through wbrojac.
	 */
	public static String w_limit = " limit 200";
	/**
	 * Opened in main before the frame exists, read by getFileStats, and closed by the
	 * window-closing listener added in main.
	 */
	public static Connection con;
	/**
	 * Reset to 200 on every getFileStats call and used as the loop bound, so at most 200 rows are
	 * copied whatever the query returns.
	 */
	public static int wbrojac = 0;
	/**
	 * Created at the end of the constructor; the listeners only touch it after a user action, by
	 * which time it exists.
	 */
	protected static JLabel poruka;

	/**
	 * Concatenated verbatim after the fixed join conditions, so it must be blank or start with "
	 * and". The Početak and Nazad buttons set it before calling pomrefresh.
	 */
	public static String sql_where = "";
	/**
	 * Appended right after sql_where in the same way; within this class it is only read.
	 */
	public static String sql_filter = "";


 /**
  * Context from main's arguments 0 to 6. The listeners copy them into slots 0 to 6 of every par
  * array, and getFileStats binds w_poduzece, w_skladiste and w_godina as query parameters.
  */
 public static String w_poduzece = "0";
 public static String w_nivo = "0";
 public static String w_skladiste = "0";
 public static String w_trgovina = "0";
 public static String w_godina = "0";
 public static String w_status = "0";
 public static String w_operater = "";
 /**
  * Set by getFileStats to the bropri of the first and last row read; with the descending order,
  * w_prvi holds the highest value on the page and w_zadnji the lowest.
  */
 public static String w_prvi = "";
 public static String w_zadnji = "";

 JFrame f1;
 static JTable jt;
 /**
  * Header order must match the order in which getFileStats adds values to each row vector and the
  * column indices used for widths and renderers.
  */
 static Vector vnames;
 /**
  * Used only by pomrefresh; the constructor builds jt straight from the vectors, so jt switches to
  * this model on the first refresh.
  */
 static DefaultTableModel _model = new DefaultTableModel();


 public Vp02p02(){

		    // Window Stuff
		    super.setTitle("Devizni prijemni list - veleprodaja");
		    setLocation(110, 100);
		    setSize(800,560);
 	        Fun.center(this);
		    // Empty handler; closing the connection is done by the listener main adds after
		    // construction.
		    addWindowListener(new WindowAdapter(){
		       public void windowClosing(WindowEvent e){} });
                // Runs the query before the table exists, so con must already be open.
                Vector stats = getFileStats();

                vnames = new Vector();
		        vnames.add(Fun.Convert("Broj \nprimke"));
		        vnames.add(Fun.Convert("Datum \nprimke"));
		        vnames.add(Fun.Convert("Partner"));
		        vnames.add(Fun.Convert("Naziv partnera"));
		        vnames.add(Fun.Convert("Valuta"));
		        vnames.add(Fun.Convert("Vrsta \nprometa"));
		        vnames.add(Fun.Convert("Naziv vrste prometa"));
		        vnames.add(Fun.Convert("Dostavnica"));
		        vnames.add(Fun.Convert("Datum \ndostavnice"));
		        vnames.add(Fun.Convert("Status"));
		        vnames.add(Fun.Convert("Operater"));

		        // Cells are never editable; changes go through the programs launched by the
		        // buttons.
		        jt = new JTable(stats,vnames) {
			         public boolean isCellEditable(int rowIndex, int mColIndex) {
			              return false;
			          }
			     };
                 jt.addMouseListener(new MouseAdapter() {
                     public void mouseClicked(MouseEvent e) {
				       // A double click behaves like the Ispravak button and needs a selected row.
				       if (e.getClickCount() > 1){
				    	   int yk = jt.getSelectedRow();
				    	   // Slots 0 to 5 carry the context, 6 the operator, 7 column 0 (bropri)
				    	   // and 8 column 1. Column 1 holds a java.util.Date, so slot 8 gets
				    	   // Date.toString output rather than the dd.MM.yyyy text shown in the
				    	   // cell.
				    	   String[] par = {"","","","","","","","",""};
 						   par[0] = w_poduzece;
 						   par[1] = w_nivo;
 						   par[2] = w_skladiste;
 						   par[3] = w_trgovina;
 						   par[4] = w_godina;
 						   par[5] = w_status;
 						   // Overwritten by w_operater before any call, so callees always get the
 						   // operator in slot 6.
 						   par[6] = "Vp02p02_1";
 		               try{
 		            	  // getSelectedRow returns -1 when nothing is selected, which leads to the
 		            	  // message branch instead of a call.
 		            	  if(yk > -1 ){
 						     par[6] = w_operater;
 						     par[7] = jt.getValueAt(yk,0).toString();
 						     par[8] = jt.getValueAt(yk,1).toString();
 							 Vp02p02_1.main(par);
                              poruka.setForeground(Color.red);
 		            	      poruka.setText(Fun.Convert(""));
 		            	      }
 		            	  else
 		            	  {
                              poruka.setForeground(Color.red);
 		            	      poruka.setText(Fun.Convert("Selektiraj primku za ispravak"));
 		            	  }
 		               }
 		                catch (Exception ep )
 		                { ep.printStackTrace(); }
 		               }

		    		 }
                 });
		     // With auto-resize off, the preferred widths below are kept as set. They add up to
		     // 60+80+80+200+50+80+200+90+90+80+150 = 1160 pixels, wider than the 800-pixel frame,
		     // so the scroll pane scrolls horizontally.
		     jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		     jt.setColumnSelectionAllowed(false);

		     JScrollPane jsp = new JScrollPane(jt);
		     // Added at CENTER here but added again at NORTH further down. Re-adding a component
		     // to the same container moves it, so the final layout is table north, message centre,
		     // buttons south.
		     getContentPane().add(jsp,BorderLayout.CENTER);
		     getContentPane().setBounds(75,90,800,800);
		     Font pomfont = new Font("Dialog",Font.BOLD,15);
		     jt.getTableHeader().setFont(pomfont);
		     jt.getTableHeader().setReorderingAllowed(false);
		     // One shared header renderer for all columns; pomrefresh repeats this because
		     // setModel rebuilds the columns.
		     MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		     Enumeration columns = jt.getColumnModel().getColumns();
		      while (columns.hasMoreElements()){
		        ((TableColumn)(columns.nextElement())).setHeaderRenderer(h_renderer);
		      }
		      // Widths are set by index and follow the vnames order: number, date, partner, name,
		      // currency, movement type, its name, delivery note, its date, status, operator.
		      jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		      jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		      jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		      jt.getColumnModel().getColumn(3).setPreferredWidth(200);
		      jt.getColumnModel().getColumn(4).setPreferredWidth(50);
		      jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		      jt.getColumnModel().getColumn(6).setPreferredWidth(200);
		      jt.getColumnModel().getColumn(7).setPreferredWidth(90);
		      jt.getColumnModel().getColumn(8).setPreferredWidth(90);
		      jt.getColumnModel().getColumn(9).setPreferredWidth(80);
		      jt.getColumnModel().getColumn(10).setPreferredWidth(150);
		      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		      renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		      DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		      renderer_center.setHorizontalAlignment(JLabel.CENTER);

		     // Columns 0, 2, 5 and 7 are right-aligned and column 9 is centred. Columns 1 and 8
		     // use DateRenderer because getFileStats always stores Date objects there.
		     TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		          namecol0.setCellRenderer(renderer_right);
             TableColumn namecol2 = jt.getColumnModel().getColumn(1);
              namecol2.setCellRenderer(new DateRenderer());
             TableColumn namecol3 = jt.getColumnModel().getColumn(2);
             namecol3.setCellRenderer(renderer_right);
             TableColumn namecol5 = jt.getColumnModel().getColumn(5);
             namecol5.setCellRenderer(renderer_right);
             TableColumn namecol7 = jt.getColumnModel().getColumn(7);
             namecol7.setCellRenderer(renderer_right);
             TableColumn namecol8 = jt.getColumnModel().getColumn(8);
             namecol8.setCellRenderer(new DateRenderer());
             TableColumn namecol9 = jt.getColumnModel().getColumn(9);
             namecol9.setCellRenderer(renderer_center);


		      JButton JB_nova  = new JButton("Nova primka");
		      JB_nova.setMnemonic(KeyEvent.VK_N);
		      JButton JB_ispravak  = new JButton("Ispravak");
		      JB_ispravak.setMnemonic(KeyEvent.VK_I);
		      JButton JB_ispravak_gl  = new JButton("Ispravak glave");
		      JB_ispravak_gl.setMnemonic(KeyEvent.VK_G);
		      JButton JB_help  = new JButton(Fun.Convert("Pomo}"));
              JB_help.setMnemonic(KeyEvent.VK_H);
		      JButton JB_pocetak  = new JButton(Fun.Convert("Po~etak"));
              JButton JB_nazad  = new JButton(Fun.Convert("Nazad"));
		      JButton JB_trazi  = new JButton(Fun.Convert("Tra`i"));
			  JButton JB_stampa  = new JButton(Fun.Convert("[tampa"));
		      JButton JB_sort  = new JButton(Fun.Convert("Sort"));

		      // Needs no selection, so slots 7 and 8 stay empty strings when Vp02p02_1 is called.
		      JB_nova.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent event) {

				    	   String[] par = {"","","","","","","","",""};
 						   par[0] = w_poduzece;
 						   par[1] = w_nivo;
 						   par[2] = w_skladiste;
 						   par[3] = w_trgovina;
 						   par[4] = w_godina;
 						   par[5] = w_status;
 						   par[6] = "Vp02p02_1";
 		               try{

						     par[6] = w_operater;
 							 Vp02p02_1.main(par);
                              poruka.setForeground(Color.red);
 		            	      poruka.setText(Fun.Convert(""));

 		               }
 		                catch (Exception ep )
 		                { ep.printStackTrace(); }
					  }
			     });
		      // Same par layout and selection rule as the double click; with no row selected only
		      // the message changes.
		      JB_ispravak.addActionListener(new ActionListener() {
					  public void actionPerformed(ActionEvent event) {
                       	   int yk = jt.getSelectedRow();
					       String[] par = {"","","","","","","","",""};
					       par[0] = w_poduzece;
						   par[1] = w_nivo;
						   par[2] = w_skladiste;
						   par[3] = w_trgovina;
						   par[4] = w_godina;
						   par[5] = w_status;
						   par[6] = "Vp02p02_1";
					       try{
					    	      if(yk > -1 ){
	 						     par[6] = w_operater;
	 						     par[7] = jt.getValueAt(yk,0).toString();
	 						     par[8] = jt.getValueAt(yk,1).toString();
	 							 Vp02p02_1.main(par);
	                             poruka.setForeground(Color.red);
	 		            	      poruka.setText(Fun.Convert(""));
	 		            	      }
	 		            	  else
	 		            	  {
	                             poruka.setForeground(Color.red);
	 		            	      poruka.setText(Fun.Convert("Selektiraj primku za ispravak"));
	 		            	  }
	 		               }
	 		                catch (Exception ep )
	 		                { ep.printStackTrace(); }
					  }
				     });
			      // Identical to Ispravak except that the array goes to Vp02p02_2.
			      JB_ispravak_gl.addActionListener(new ActionListener() {
						  public void actionPerformed(ActionEvent event) {

                             int yk = jt.getSelectedRow();
  					       String[] par = {"","","","","","","","",""};
  					       par[0] = w_poduzece;
  						   par[1] = w_nivo;
  						   par[2] = w_skladiste;
  						   par[3] = w_trgovina;
  						   par[4] = w_godina;
  						   par[5] = w_status;
  						   par[6] = "Vp02p02_2";
  					       try{
  					    	  if(yk > -1 ){
  	 						     par[6] = w_operater;
  	 						     par[7] = jt.getValueAt(yk,0).toString();
  	 						     par[8] = jt.getValueAt(yk,1).toString();
  	 							 Vp02p02_2.main(par);
  	                             poruka.setForeground(Color.red);
  	 		            	      poruka.setText(Fun.Convert(""));
  	 		            	      }
  	 		            	  else
  	 		            	  {
  	                             poruka.setForeground(Color.red);
  	 		            	      poruka.setText(Fun.Convert("Selektiraj primku za ispravak"));
  	 		            	  }
  	 		               }
  	 		                catch (Exception ep )
  	 		                { ep.printStackTrace(); }
					  }
				     });
	              // Pages backwards by reading bropri from row 199, the last row of a full page.
	              // If the page shows 1000 down to 801, the next query is "bropri <= 801" and
	              // shows 801 down to 602, repeating the boundary row. With fewer than 200 rows
	              // the getValueAt call throws before sql_where is assigned, the catch prints it
	              // and the table stays unchanged.
	              JB_nazad.addActionListener(new ActionListener() {
						  public void actionPerformed(ActionEvent event) {
					    try {
					    	sql_where=" and t1.bropri <= " +jt.getValueAt(199,0).toString().trim();
					    	pomrefresh();
					    }catch(Exception e){e.printStackTrace();}


						  }
					     });
		          // Clears the paging condition, so the refresh shows the newest 200 rows again.
		          JB_pocetak.addActionListener(new ActionListener() {
						  public void actionPerformed(ActionEvent event) {
							    try {
							    	sql_where = "  ";
							    	pomrefresh();
							    }catch(Exception e){e.printStackTrace();}

						  }
					     });
                 // Needs no selection; passes only the context and operator to Vp02p02_3.
                 JB_trazi.addActionListener(new ActionListener() {
					  public void actionPerformed(ActionEvent event) {
					    String[] par = {"","","","","","","","",""};
						par[0] = w_poduzece;
						par[1] = w_nivo;
						par[2] = w_skladiste;
						par[3] = w_trgovina;
						par[4] = w_godina;
						par[5] = w_status;
						par[6] = "Vp02p02_3";
		               try{
						     par[6] = w_operater;
 							  Vp02p02_3.main(par);
                              poruka.setForeground(Color.red);
 		            	      poruka.setText(Fun.Convert(""));

 		               }
 		                catch (Exception ep )
 		                { ep.printStackTrace(); }

						  }
					     });
		         // Requires a selected row like Ispravak, then passes the same nine slots to
		         // Vp02p02_4.
		         JB_stampa.addActionListener(new ActionListener() {
					  public void actionPerformed(ActionEvent event) {
						  int yk = jt.getSelectedRow();
	 				      String[] par = {"","","","","","","","",""};
	 					  par[0] = w_poduzece;
						  par[1] = w_nivo;
						  par[2] = w_skladiste;
						  par[3] = w_trgovina;
						  par[4] = w_godina;
						  par[5] = w_status;
						  par[6] = "Vp02p02_4";
			               try{
			            	  if(yk > -1 ){
							     par[6] = w_operater;
							     par[7] = jt.getValueAt(yk,0).toString();
							     par[8] = jt.getValueAt(yk,1).toString();
								 Vp02p02_4 myprg = new Vp02p02_4();
	                             myprg.main(par);
	                             poruka.setForeground(Color.red);
		            	      poruka.setText(Fun.Convert(""));
		            	      }
		            	  else
		            	  {
	                             poruka.setForeground(Color.red);
		            	      poruka.setText(Fun.Convert("Selektiraj primku za {tampu"));
		            	  }
		               }
		                catch (Exception ep )
		                { ep.printStackTrace(); }

						  }
					     });
		  		      // Builds the path helpDirectory/Vp02p02.pdf; if the setting was missing,
		  		      // helpDirectory holds "N/A" from main.
		  		      JB_help.addActionListener(new ActionListener() {
					      public void actionPerformed(ActionEvent event) {
					    	  String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
							    try{ Fun.run(ppp);}catch(Exception e){e.printStackTrace();}
					      }

				      });
			// Starts as a single space so the label keeps its height when no message is shown.
			poruka = new JLabel(" ");
			poruka.setHorizontalAlignment(JLabel.CENTER);
			poruka.setForeground(Color.red);
		    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		    JPanel p1 = new JPanel();
		    // JPanel defaults to FlowLayout, so the BorderLayout constraints passed here and below
		    // are ignored and the buttons sit in one centred row.
		    p1.add(poruka,BorderLayout.CENTER);
            JPanel p = new JPanel();
             p.add (JB_nova,BorderLayout.CENTER);
             p.add (JB_ispravak,BorderLayout.CENTER);
             p.add (JB_ispravak_gl,BorderLayout.CENTER);
             p.add (JB_help,BorderLayout.CENTER);
             p.add (JB_pocetak,BorderLayout.CENTER);
             p.add (JB_nazad,BorderLayout.CENTER);
             p.add (JB_trazi,BorderLayout.CENTER);
             p.add (JB_stampa,BorderLayout.CENTER);
             p.add (JB_sort,BorderLayout.CENTER);
             Container contentPane = getContentPane();
                        // Final arrangement: table at the top, message label in the middle, button
                        // row at the bottom.
                        contentPane.add(jsp, BorderLayout.NORTH);
                        contentPane.add(p1, BorderLayout.CENTER);
		                contentPane.add(p, BorderLayout.SOUTH);
		                addWindowListener(new WindowAdapter(){
				            public void windowClosing(WindowEvent e){} });
 }
 /**
  * Shows Date cell values as dd.MM.yyyy and right-aligns them; a null value shows as empty. A
  * non-Date value would make format throw, so it is only set on columns 1 and 8.
  */
 static class DateRenderer extends DefaultTableCellRenderer {
     DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

     public DateRenderer() { }

     @Override
	public void setValue(Object value) {
         if (formatter==null) {
           formatter = DateFormat.getDateInstance();
           setHorizontalAlignment(SwingConstants.RIGHT);
         }
         setText((value == null) ? "" : formatter.format(value));
         setHorizontalAlignment(SwingConstants.RIGHT );
     }
 }
	 /**
	  * Runs the header query and turns each row into an 11-element vector in vnames order, reading
	  * columns by position: 4 bropri, 6 datpri, 7 sifpart, 20 nazpart1, 9 sifprom, 23 nazprom, 10
	  * brdost, 11 datdost, 18 status, 19 kor_ime, with kratval read by name. The detail table t4
	  * is joined on all four key columns, so a header with two matching t4 rows appears twice.
	  * "order by 4" sorts on bropri. Returns null on any exception.
	  */
	 public static Vector getFileStats() {
	     try {
           String sql = "select "+
             "                      t1.poduzece  "+
             ",       t1.sifskla   "+
             ",       t1.godpri    "+
             ",       t1.bropri    "+
             ",       t1.brtrgok   "+
             ",       t1.datpri    "+
             ",       t1.sifpart   "+
             ",       t1.komentar  "+
             ",       t1.sifprom   "+
             ",       t1.brdost    "+
             ",       t1.datdost   "+
             ",       t1.brrac     "+
             ",       t1.datrac    "+
             ",       t1.transdoc  "+
             ",       t1.dattrans  "+
             ",       t1.doprsa    "+
             ",       t1.sysdat    "+
             ",       t1.status    "+
             ",       t1.kor_ime   "+

             ",       t2.nazpart1  "+

             ",       t4.sifval    "+
             ",       t5.kratval   "+
             ",       t3.nazprom   "+
	               " from tprigla_vp  t1, " +
	               "      tpartner    t2, "+
	               "      tvrprom     t3, "+
	               "      tpriglad_vp t4, "+
	               "      tvalute     t5 "+

	               " where t1.poduzece   = ? " +
	               "   and   t1.sifskla  = ? " +
	               "   and   t1.godpri   = ? " +
	               "   and   t4.poduzece = t1.poduzece "+
	               "   and   t4.sifskla  = t1.sifskla "+
	               "   and   t4.godpri   = t1.godpri "+
	               "   and   t4.bropri   = t1.bropri   "+
	               "   and   t5.poduzece = t1.poduzece "+
	               "   and   t5.sifval   = t4.sifval "+
	               "   and   t1.sifpart  = t2.sifpart   "+
	               "   and   t1.poduzece = t2.poduzece "+
	               "   and   t1.poduzece = t3.poduzece "+
	               "   and   t1.sifprom  = t3.sifprom "+
	               sql_where +
	               sql_filter +
	               " order by 4 desc " +
	               w_limit;

		             // Only three placeholders are bound; w_nivo, w_trgovina and w_status play no
		             // part in the query.
		             PreparedStatement stmt_read = con.prepareStatement(sql);
		             stmt_read.setString(1, w_poduzece);
		             stmt_read.setString(2, w_skladiste);
		             stmt_read.setString(3, w_godina);
        		         ResultSet rs = stmt_read.executeQuery();
                    Vector results = new Vector( );
          	        Vector red = null;
                    wbrojac = 200;
                    int i = 0;
                    // Dates are read as text and parsed as yyyy-MM-dd. A null or unparseable value
                    // makes parse throw, and the catch puts the current date in the cell instead.
                    SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                    while(( i < wbrojac) && rs.next()){
                       // Only the first row sets w_prvi, while every row overwrites w_zadnji,
                       // leaving it at the last row read.
                       if(i == 0)
						  w_prvi= rs.getString(4);
					   w_zadnji= rs.getString(4);
						  red = new Vector( );
						  red.add(rs.getString(4));
				          try{
				        	    red.add(datpom.parse(rs.getString(6)));
				            }
				            catch (Exception  sqlf)
				             { red.add( new Date());  };
						  red.add(rs.getString(7));
						  red.add(rs.getString(20));
						  red.add(rs.getString("kratval"));
						  red.add(rs.getString(9));
						  red.add(rs.getString(23));
						  red.add(rs.getString(10));
				            try{
				        	    red.add(datpom.parse(rs.getString(11)));
				            }
				            catch (Exception  sqlf)
				             { red.add( new Date());  };

						  red.add(rs.getString(18));
						  red.add(rs.getString(19));

						  results.add(red);
                          i++;
                    }
			 		    rs.close();
			 		    stmt_read.close();
	     return results;
	     }
	      catch (Exception sqle)
        {
         sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return null;
        }
	 }
	 /**
	  * Re-runs getFileStats with the current sql_where and sql_filter and puts the rows into
	  * _model. setModel recreates the table columns from the model, which drops the header
	  * renderers, widths and cell renderers, so they are all applied again below in the same order
	  * as in the constructor.
	  */
	 public static void pomrefresh(){
         String[] par = {"","","","","","",""};
  		 par[0] = w_poduzece;
  		 par[1] = w_nivo;
  		 par[2] = w_skladiste;
  		 par[3] = w_trgovina;
		 par[4] = w_godina;
		 par[5] = w_status;
         par[6] = w_operater;
		 Vector pom = getFileStats();
		 _model.setDataVector(pom, vnames);
 		 jt.setModel(_model);
		 MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		     Enumeration columns = jt.getColumnModel().getColumns();
		      while (columns.hasMoreElements()){
		        ((TableColumn)(columns.nextElement())).setHeaderRenderer(h_renderer);
		      }
		      jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		      jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		      jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		      jt.getColumnModel().getColumn(3).setPreferredWidth(200);
		      jt.getColumnModel().getColumn(4).setPreferredWidth(50);
		      jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		      jt.getColumnModel().getColumn(6).setPreferredWidth(200);
		      jt.getColumnModel().getColumn(7).setPreferredWidth(90);
		      jt.getColumnModel().getColumn(8).setPreferredWidth(90);
		      jt.getColumnModel().getColumn(9).setPreferredWidth(80);
		      jt.getColumnModel().getColumn(10).setPreferredWidth(150);
		      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		      renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		      DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		      renderer_center.setHorizontalAlignment(JLabel.CENTER);


		     TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		          namecol0.setCellRenderer(renderer_right);
           TableColumn namecol2 = jt.getColumnModel().getColumn(1);
             namecol2.setCellRenderer(new DateRenderer());
           TableColumn namecol3 = jt.getColumnModel().getColumn(2);
             namecol3.setCellRenderer(renderer_right);
           TableColumn namecol5 = jt.getColumnModel().getColumn(5);
         namecol5.setCellRenderer(renderer_right);
           TableColumn namecol7 = jt.getColumnModel().getColumn(7);
         namecol7.setCellRenderer(renderer_right);
         TableColumn namecol8 = jt.getColumnModel().getColumn(8);
          namecol8.setCellRenderer(new DateRenderer());
          TableColumn namecol9 = jt.getColumnModel().getColumn(9);
            namecol9.setCellRenderer(renderer_center);
    }
    /**
     * Expects at least seven arguments; the copies happen before any try, so fewer arguments throw
     * straight out of main.
     */
    public static void main( String[] args)  {
	  w_poduzece =   args[0];
   	  w_nivo       =   args[1];
   	  w_skladiste   =   args[2];
   	  w_trgovina   =   args[3];
   	  w_godina  =   args[4];
   	  w_status =   args[5];
   	  w_operater =  args[6];
      try{
		try{
           // A failure here is only printed; the get calls below then fall back to "N/A" for any
           // missing key.
           IniXml.IniXml();
		 }catch(Exception ep){ep.printStackTrace();}
	       helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
	       databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	       pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	  	   acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A");
	       dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	       dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	       dbUser = IniXml.opcije.get("dbUser", "N/A");
		   dbPassword = IniXml.opcije.get("dbPassword", "N/A");
       try {
    		String databaseDriverName = dbDriver;
    	    // Loads the JDBC driver class by name. If this or the connection fails, the error is
    	    // printed and the frame is still built with con unset, so getFileStats hits its catch
    	    // and returns null.
    	    Class.forName(databaseDriverName).newInstance();
    	    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

    	      }
    	  catch (Exception sqle)
    	  {
    	    sqle.printStackTrace();
    	    System.out.println(sqle.getMessage());
    	  }

    	  Vp02p02 tf = new Vp02p02();
    	  // Closes the shared connection when this frame is closing; if con was never opened, the
    	  // resulting exception is caught and printed.
    	  tf.addWindowListener(new WindowAdapter(){
    	   public void windowClosing(WindowEvent e){
    	      try{
    	     con.close();
    	   }
    	   catch (Exception sqle)
    	         {
    	          sqle.printStackTrace();
    	          System.out.println(sqle.getMessage());
    	         }
                  }
    	 });
    	  tf.setVisible(true);
          }
      catch (Exception e) {
    	  e.printStackTrace();
          System.out.println ("Error in main");
          }

 }
}
