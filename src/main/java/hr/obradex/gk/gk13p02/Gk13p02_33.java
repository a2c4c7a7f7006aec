/*
 * Builds an A4 landscape PDF report of daily money inflow and outflow from the tautoizvod table,
 * then either opens it or mails it. The constructor does all the work: it reads settings through
 * IniXml, takes thirteen positional arguments, checks the date range, creates a uniquely named
 * PDF, opens a database connection and calls Report0. Report0 queries daily sums, builds a line
 * chart and a small horizontal bar chart of the period totals, and draws both through embedChart
 * after PageHead places a logo chosen by citaj_logo. Instance fields carry the settings,
 * arguments, connection and writer between these steps, so Report0 must run after the document is
 * opened and con is set.
 */
package hr.obradex.gk.gk13p02;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.DefaultFontMapper;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.TextAnchor;

public class Gk13p02_33 {
	Document document = null;

	PdfWriter writer;

	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	String fontpath = "";
	String fontpathb = "";
	String resourcePath = "";
	float F_logoOfset = 0;

	Connection con;
	/**
	 * Prefix for the temporary PDF name and for the fallback file name built in the constructor.
	 */
	String naziv_liste = "Tijek_novca_1_";
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";

	String w_status = "0";
	String w_operater = "0";
	String w_datumod = "";
	String w_datumdo = "";
	String w_silent_mode = "";
	String w_tip_ziro = "";
	/**
	 * SQL fragment chosen in Report0 from w_tip_ziro and appended directly to the query text.
	 */
	String w_uvjet = "";
	Date wd_datumod;
	Date wd_datumdo;
	

	boolean eors = false;
	boolean hdpage = false;
	boolean hdpart = false;
	
	String nazivk    = "";
	String nazpart1  = "";
	String nazpart2  = "";
	String ulpart    = "";
	String nazmje    = "";

	long   konto     = 0;
	long   sifpart   = 0;
	long   veza      = 0;	
	Date   datumd    = null;
	Date   datumdf    = null;
	
	double iznosf    = 0;
	double dugf    = 0;

	Date   datumdu   = null;
	double iznosu    = 0;

	int    mdani     = 0;
	double miznos    = 0;

	int    oznaka    = 0;
	int    os        = 0;
	
	double iznos     = 0;

	int    wk_mdani     = 0;
	double wk_miznos    = 0;


	
	//mora biti dd.MM.yyyy	
	String stdateFormat = "dd.MM.yyyy";
	
	/**
	 * Pattern the constructor uses to parse the start and end date arguments; Report0 also relies
	 * on the year starting at index 6.
	 */
	String dateFormat = "dd/MM/yyyy";
	
	/**
	 * Set from arguments 9 and 10, where only "1" turns a series on; Report0 adds the inflow and
	 * outflow series only when the matching flag is set.
	 */
	boolean bpriliv = true;
	boolean bodliv = true;
	
	boolean bostalo  = false;
	boolean brazlika = false;

  	
    /**
     * Period totals summed in the first pass of Report0; they appear in the series names and feed
     * the bar chart.
     */
    double uk_iznos_priliv = 0;
    double uk_iznos_odliv = 0;

	
	/**
	 * Pokretanje izvjestaja
	 * @param args ulazni parametri izvjestaja
	 */
	public Gk13p02_33(String args[]) throws BMException {

		try {
			// Settings are loaded first; a load failure is only printed and construction goes on.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
		//format datuma je bitan za ispis
		dateFormat = "dd/MM/yyyy";

		resourcePath      = IniXml.opcije.get("resourcePath", "");

		// Arguments are positional, with indexes 0 to 12 mapped onto the w_ fields and flags in
		// this order, so args needs at least thirteen entries or an ArrayIndexOutOfBoundsException
		// ends construction.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_datumod = args[7];
		w_datumdo = args[8];
		
		bpriliv = (args[9].compareTo ("1") == 0);
		bodliv  = (args[10].compareTo ("1") == 0);

		w_silent_mode = args[11];
		w_tip_ziro    = args[12];

		
        SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		
		//datumi dolaze u formatu dd/MM/yyyy
		if (w_silent_mode.compareTo ("silent_mode") != 0) {
			try {
				wd_datumod = df.parse(w_datumod);
			} catch ( Exception ep) {
				throw new BMException(Fun.Convert("Unesi po~etni datum"));
			}

			try {
				wd_datumdo = df.parse(w_datumdo);
			} catch ( Exception ep) {
				throw new BMException(Fun.Convert("Unesi krajnji datum"));
			}
			
			if (wd_datumod.after (wd_datumdo)) {
				throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
			}
		}

		// Fallback name if creating the temp file fails; pdfDirectory is joined by plain
		// concatenation, so it must end with a separator to point inside that folder.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File outputDir = new File(pdfDirectory);

		File tempFile = new File(naziv_liste);
		try {
						
			// createTempFile adds a unique part between prefix and suffix, so repeated runs do not
			// overwrite each other's PDFs.
			tempFile = File.createTempFile(naziv_liste, ".pdf", outputDir);

			sNameOfPdf = tempFile.getCanonicalPath();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX =  IniXml.opcije.get("logoX", "N/A");
		logoY =  IniXml.opcije.get("logoY", "N/A");
		logoposX =  IniXml.opcije.get("logoposX", "N/A");
		logoposY =  IniXml.opcije.get("logoposY", "N/A");
		logoposXr =  IniXml.opcije.get("logoposXr", "N/A");
		logoposYr =  IniXml.opcije.get("logoposYr", "N/A");
		logoOfset =  IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		
		// A non-numeric logoOfset, such as the "N/A" default, is printed and does not stop the
		// constructor.
		try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
		
		try {
 			//A4 landscape
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

			// FileOutputStream creates or truncates the PDF at sNameOfPdf; the page event handler
			// is attached before open so it sees every page.
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();			
			writer.setPageEvent(events);

			document.addAuthor("Sample Soft d.o.o.");
			document.addSubject(Fun.Convert("Tijek novca po danima"));
			
			try {
				// uspostava veze sa bazom
				String databaseDriverName = dbDriver;

				// Loading the driver class registers it with DriverManager for older JDBC drivers;
				// a failed connection is only printed, and con then stays null for the later
				// queries.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Report0 needs the open document and the connection; closing the document afterwards
			// finishes the PDF before it is mailed or shown.
			document.open();

			Report0();
			
			document.close();

		    String[] pdfFiles = { sNameOfPdf };

		    // Silent mode mails the PDF to each recipient listed in tcronmail for this company
		    // under the program key 'Gk13p02_31'; otherwise the file path is handed to Fun.run.
		    if (w_silent_mode.compareTo ("silent_mode") == 0) {
		    	//ako je poziv na silent_mode salji mail 
		        String smessage = "";

		  		System.out.println(Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "PODUZECE"));

		        
		    	// The two message texts differ only in the sender line, picked by whether
		    	// Fun.GetCheck returns "USLUGA" for this company.
		    	if (Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "PODUZECE").compareTo("USLUGA") == 0) {
			        smessage = "Poštovani,\n\n           u prilogu se nalazi dokument sa prikazom tijeka novca za razdoblje od " + w_datumod.replaceAll("/",".")  + " do " + w_datumdo.replaceAll("/",".")  + "\n\n" + 
		        					"poruku automatski poslao poslovni sustav Servis Gradec d.o.o.\n\n" +
		        					"                                                                                           powered by Sample Soft Gradec";
		    	} else {
			        smessage = "Poštovani,\n\n           u prilogu se nalazi dokument sa prikazom tijeka novca za razdoblje od " + w_datumod.replaceAll("/",".")  + " do " + w_datumdo.replaceAll("/",".")  + "\n\n" + 
		        					"poruku automatski poslao poslovni sustav Kanal Gradec d.o.o.\n\n" +
		        					"                                                                                           powered by Sample Soft Gradec";
		    	}

		        String ssql = " select  primatelj     from  tcronmail "
					        + "     where poduzece = ?"
					        + " and "
					        + "         prg      = 'Gk13p02_31'"
					        ;

					PreparedStatement stmt = con.prepareStatement(ssql);
					stmt.setString(1, w_poduzece);
					ResultSet rs = stmt.executeQuery();
					
					while (rs.next()) {

		              // Each recipient row sends one mail; the attachment name is built from the
		              // date arguments with '/' replaced by '.', so dd/MM/yyyy becomes dd.MM.yyyy.
		              Fun.sendMailG (Fun.myGetString(rs, "primatelj").trim(),
				            		 "Tijek novca za period od " + w_datumod.replaceAll("/",".")  + " do " + w_datumdo.replaceAll("/",".") ,
		                             smessage,
		                             System.getProperty("user.name"),
		                             logoFile,
		                             sNameOfPdf,
		                             "Tijek novca za razdoblje od " + w_datumod.replaceAll("/",".")  + " do " + w_datumdo.replaceAll("/",".")  + ".pdf");
					}	
		    	
		    } else {
		    	Fun.run(pdfFiles);
		    }

			//zatvaranje veze sa bazom
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	private void Report0() throws BMException  {
		
		try {

			// Argument 12 picks the account filter: "0" excludes one fixed zirop value, anything
			// else keeps only that value. The fragment is built from constants, not from input.
			if (w_tip_ziro.compareTo("0") == 0) {
 				w_uvjet = " and zirop <> '23400091510669173' ";				
			} else {
 				w_uvjet = " and zirop =  '23400091510669173' ";				
			}


			// One row per datizv with the day's outflow (oznakadp 10) and inflow (oznakadp 20)
			// summed separately; coalesce counts a null iznos as 0. The company filter also takes
			// rows stored under -1, and only rows whose fime starts with SHA1 count.
			String strsql = " select  datizv  ,"
            +           "          sum(case when (oznakadp = 10) then  coalesce(iznos,0) else 0 end) as odliv ,"               
            +             "                sum(case when (oznakadp = 20) then  coalesce(iznos,0) else 0 end) as priliv "                
            +         "          from  tautoizvod "
            +               "                where poduzece in ( ? , -1)"
            +                 "    and  datizv between ? and ? "                
            +                 "    and  oznakadp in (10,20)     "                
            +                 "    and  fime like 'SHA1%'       "                
            +                    w_uvjet
            +                  "  group by datizv                "                
            +                  "  order by datizv                "                
            ;
			
			// Takes the yyyy part from index 6 of the start date; it picks the currency label and
			// subtitle. In silent mode the argument is not checked, so a short or non-numeric
			// value throws here and becomes a BMException.
			int poslovna_godina = Integer.parseInt(w_datumod.substring(6));
	
			DefaultCategoryDataset dataset = new DefaultCategoryDataset();
			
			// The result set is scrollable because it is read twice: totals first, then the chart
			// points.
			PreparedStatement stmt = con.prepareStatement(strsql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_datumod);
			stmt.setString(3, w_datumdo);
			ResultSet rs = stmt.executeQuery();
			
			double iznos_priliv = 0;
			double iznos_odliv = 0;
			
			uk_iznos_priliv = 0;
			uk_iznos_odliv = 0;
			String datum = "";
			
			// First pass only sums the period totals, because the series names shown in the legend
			// include them before any point is added.
			while (rs.next()) {
		
				iznos_priliv = Fun.myGetDouble(rs, "priliv");
				iznos_odliv = Fun.myGetDouble(rs, "odliv");

				uk_iznos_priliv += iznos_priliv;
				uk_iznos_odliv += iznos_odliv;

			}

			// Rewinds for the second pass; this call needs the scrollable result set requested
			// above.
			rs.beforeFirst();
			DecimalFormat fiznos = new DecimalFormat("###,###,##0");
			
			while (rs.next()) {
				
				datum = Fun.FormatDate(Fun.myGetDate(rs,1));
				
				iznos_priliv = Fun.myGetDouble(rs, "priliv");
				iznos_odliv = Fun.myGetDouble(rs, "odliv");

				if (bpriliv) {
					// The series key holds the total, so every row lands in the same series; with
					// both flags set inflow is series 0 and outflow series 1, with one flag set
					// that series is 0. Example: inflows of 1200 and 800 give the key "Priliv
					// 2,000" plus the currency text in an English locale.
					dataset.addValue(iznos_priliv, "Priliv " + fiznos.format(uk_iznos_priliv) + (poslovna_godina < 2023 ?  " kn" : " EUR"), datum);
				}
				if (bodliv) {
					dataset.addValue(iznos_odliv, "Odliv " + fiznos.format(uk_iznos_odliv) + (poslovna_godina < 2023 ?  " kn" : " EUR"), datum);
				}
			}

		   rs.close();
		   stmt.close();

			JFreeChart chart = ChartFactory.createLineChart("Tijek novca po danima", "Category", "Value", dataset,
					PlotOrientation.VERTICAL, true, true, false);

			// PageHead draws the logo on the direct content, which lies above the charts that
			// embedChart places on the under layer.
			PageHead();

			chart.setBackgroundPaint(Color.white);
			
			TextTitle subtitle;

			if (poslovna_godina > 2022) {
				subtitle = new TextTitle("u eurima");
			} else {
				subtitle = new TextTitle("u kunama");
			}
					
			chart.addSubtitle(subtitle);

			// get a reference to the plot for further customisation...
			CategoryPlot plot = chart.getCategoryPlot();
			plot.setForegroundAlpha(0.5f);
			plot.getRenderer().setSeriesPaint(0, Color.RED);
			plot.getRenderer().setSeriesPaint(0, Color.BLUE);

	        // The cast holds because createLineChart builds its plot with a LineAndShapeRenderer.
	        // Labels show only the value ({2}), rounded to whole numbers.
	        LineAndShapeRenderer renderer = (LineAndShapeRenderer) plot.getRenderer();
	        renderer.setBaseItemLabelsVisible(true);
            DecimalFormat labelFormat = new DecimalFormat("###,###");
            renderer.setItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", labelFormat));
            renderer.setItemLabelsVisible(true);
            renderer.setSeriesVisible(true);
			// Label colours are set by series index, so they follow inflow and outflow only when
			// both series are present.
			renderer.setSeriesItemLabelPaint(0, Color.BLUE);
			renderer.setSeriesItemLabelPaint(1, Color.RED);
			renderer.setSeriesPositiveItemLabelPosition(0, new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_RIGHT));
			renderer.setSeriesPositiveItemLabelPosition(1, new ItemLabelPosition(ItemLabelAnchor.OUTSIDE1, TextAnchor.BASELINE_LEFT));
            Font labele = new Font("Times New Roman", Font.PLAIN, 7);
            renderer.setItemLabelFont(labele);

			plot.setBackgroundPaint(Color.white);
			plot.setDomainGridlinePaint(Color.black);
			plot.setRangeGridlinePaint(Color.black);

			// A 1-point font, used with white paint below, hides tick labels without removing
			// their categories.
			Font prazno = new Font("SansSerif", Font.PLAIN, 1);

			CategoryAxis domainAxis = plot.getDomainAxis();
			domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_90);
			domainAxis.setLowerMargin(0.0);
			domainAxis.setUpperMargin(0.0);
			
			domainAxis.setLabel("Datum");
            domainAxis.setTickLabelFont(labele);
            
            
			//prikazuje se samo svaki n-ti datum da oznake na osi ostanu citljive
			int broj_slogova = dataset.getColumnCount();
			
			// Keeps at most 40 dates labelled: 39 days give a step of 1 and show every date, 90
			// days give a step of 3 and show columns 0, 3, 6 and so on.
			int preskoci = (broj_slogova / 40) + 1;
			
			for (int i = 0; i < broj_slogova; i++) {
				String wkey = (String) dataset.getColumnKey(i);
				
				if ((i % preskoci) != 0) {
					domainAxis.setTickLabelPaint(wkey, Color.white);
					domainAxis.setTickLabelFont(wkey, prazno);
				}
			}
			
			
			NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
			
			
			rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
			rangeAxis.setLabelAngle(0);
			if (poslovna_godina > 2022) {
				rangeAxis.setLabel("Promet u eurima");
			} else {
				rangeAxis.setLabel("Promet u kunama");
			}

			// Positions are in PDF points from the bottom-left corner of the landscape page, about
			// 842 by 595; the line chart fills most of it and the totals chart sits top right,
			// both ending at x = 790.
			embedChart(chart, 32, 32, 758, 520);
			
			embedChart(createBarChart(uk_iznos_priliv, uk_iznos_odliv), 522, 495, 268, 90);

			 return;
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}

	}
	
 /**
  * Builds the totals chart: one unnamed category with inflow as series S1 and outflow as S2, drawn
  * as horizontal bars with no legend or tooltips.
  */
 private static JFreeChart createBarChart(double wpriliv, double wodliv) {
 
	 Font labele = new Font("Times New Roman", Font.PLAIN, 7);

	 // create a dataset...
     DefaultCategoryDataset barDataset = new DefaultCategoryDataset();
     barDataset.addValue(wpriliv, "S1", "");
     barDataset.addValue(wodliv, "S2", "");
 
	 // create a horizontal bar chart...
     JFreeChart barChart = ChartFactory.createBarChart("Ukupno za razdoblje", null, null, barDataset, PlotOrientation.HORIZONTAL, false, false, false);
 
     // set the background color for the chart...
     barChart.setBackgroundPaint(null);
     
     // get a reference to the plot for further customisation...
     barChart.getPlot().setBackgroundPaint(new Color(216, 227, 218, 0));
     // With background alpha 0 the plot background, including the white paint set further down, is
     // drawn fully transparent.
     barChart.getPlot().setBackgroundAlpha(0);
     
     
     TextTitle title;

     title = new TextTitle("Ukupno za razdoblje", labele);
	 barChart.setTitle(title);
	 
     // get a reference to the plot for further customisation...
     CategoryPlot plot = barChart.getCategoryPlot();
     plot.setForegroundAlpha(0.5f);
     plot.getRenderer().setSeriesPaint(0, Color.RED);
     plot.getRenderer().setSeriesPaint(0, Color.BLUE);

     // The cast holds because createBarChart uses a BarRenderer; white labels centred on each bar
     // show its whole-number value.
     BarRenderer renderer = (BarRenderer) plot.getRenderer();
     renderer.setBaseItemLabelsVisible(true);

     DecimalFormat labelFormat = new DecimalFormat("###,###");
     
     renderer.setItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", labelFormat));
     renderer.setItemLabelsVisible(true);
     renderer.setSeriesVisible(true);
	 renderer.setSeriesItemLabelPaint(0, Color.WHITE);
     renderer.setSeriesItemLabelPaint(1, Color.WHITE);
     

     renderer.setSeriesPositiveItemLabelPosition(0, new ItemLabelPosition(ItemLabelAnchor.CENTER, TextAnchor.TOP_RIGHT));
     renderer.setSeriesPositiveItemLabelPosition(1, new ItemLabelPosition(ItemLabelAnchor.CENTER, TextAnchor.TOP_RIGHT));
     
     renderer.setItemLabelFont(labele);
     renderer.setItemMargin(0.05);

     CategoryPlot categoryPlot = (CategoryPlot) barChart. getPlot();
     categoryPlot.setBackgroundPaint(Color.white);
     categoryPlot.setDomainGridlinePaint(Color.lightGray);
     categoryPlot.setDomainGridlinesVisible(true);
     categoryPlot.setRangeGridlinePaint(Color.lightGray);
     categoryPlot.getDomainAxis().setMaximumCategoryLabelWidthRatio(0.4f);
     NumberAxis rangeAxis = (NumberAxis) categoryPlot.getRangeAxis();
     
     rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
	 rangeAxis.setTickLabelFont(labele);
	
	
     return barChart;
 
 }

 /**
  * Overrides the logo settings from tlogo for w_poduzece and w_trgovina when a row exists; with no
  * row or a query error the IniXml values stay. The stored file name gets a resources/ prefix, and
  * a null column throws on trim, leaving the fields after it unchanged.
  */
 private void citaj_logo() {

	 try {
		 String sql = "select *    from tlogo  where poduzece = ? and   oj       = ?";

		 PreparedStatement stmt_read = con.prepareStatement(sql);
		 stmt_read.setString(1, w_poduzece.trim());
		 stmt_read.setString(2, w_trgovina.trim());

		 ResultSet rs = stmt_read.executeQuery();

		 if (rs.next()) {
			 logoFile = "resources/" + rs.getString("fileshort").trim(); 
			 logoX    = rs.getString("logoxs").trim(); 
			 logoY    = rs.getString("logoys").trim(); 
			 logoposX = rs.getString("logoposxls").trim(); 
			 logoposY = rs.getString("logoposyls").trim(); 
			 logoOfset = rs.getString("logoofsets").trim(); 
		 }
		
		 rs.close();
		 stmt_read.close();
		 
		 
	 } catch (Exception sqle) {
		 sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	 }

 }


	
	 /**
	  * Draws a chart into a PdfTemplate of the given size through a Graphics2D that maps AWT fonts
	  * to PDF fonts found under resourcePath + "fonts", then places it at posX, posY on the
	  * current page's under layer. Any failure is printed to stderr and the chart is left out.
	  */
	 private void embedChart(JFreeChart chart, int posX, int posY, int width, int height) {

	        try {

	           //uspostava mappera za font
	           DefaultFontMapper mapper = new DefaultFontMapper();
	           mapper.insertDirectory(resourcePath  + "fonts");
	           DefaultFontMapper.BaseFontParameters fontParams = mapper.getBaseFontParameters("Times New Roman");

	           // Set only when the mapper found Times New Roman; IDENTITY_H lets that font show
	           // characters outside Latin-1, such as č or š.
	           if ( fontParams != null ) {
	        	   //Unicode kodiranje za mapirani font
	        	   fontParams.encoding = BaseFont.IDENTITY_H;
	           }

	           PdfContentByte cb = writer.getDirectContentUnder();

	           PdfTemplate tp = cb.createTemplate(width , height );
	           Graphics2D g2 = tp.createGraphics(width , height, mapper);

	           Rectangle2D r2D =  new Rectangle2D.Double(0, 0, width , height );

	           chart.draw(g2, r2D, null);
	           // Disposing the graphics completes the drawing into the template before it is
	           // placed.
	           g2.dispose();

	           cb.addTemplate(tp, posX, posY);

	        } catch ( Exception de ) {
	        	System.err.println(de.getMessage());
	        }
	    }
			   
	 /**
	  * Places the logo at 30, 520, scaled to fit a 160 by 100 point box with its aspect ratio
	  * kept; the matrix arguments width, 0, 0, height set the size without rotation. A missing or
	  * unreadable logo file is only printed, and the report is produced without it.
	  */
	 private void PageHead()  {
	  
	     try {
	    	    
	         PdfContentByte cb = writer.getDirectContent();
	              
	         float maxWidth  = 160.0f;
	         float maxHeight = 100.0f;
	
	         float imageX  = 30.0f;
	         float imageY  = 520.0f;
	         
	         citaj_logo();

	         Image jpeg = com.lowagie.text.Image.getInstance(logoFile);

	         jpeg.scaleToFit(maxWidth, maxHeight);

	         cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight() , imageX, imageY);
	         
	     } catch (Exception e) {
		     e.printStackTrace();

	     }
	}
	
    /**
     * Entry point for command-line runs: all work happens in the constructor, and a BMException,
     * such as a bad date, is shown through Fun.ErrDialog after its stack trace is printed.
     */
    public static void main(String args[]) {
     
      try {
            Gk13p02_33 report = new Gk13p02_33(args);
            
            try {
                report.wait();
            } catch (Exception e) {  
            }
 
      } catch (BMException e) {
            e.printStackTrace();
            Fun.ErrDialog(null, e.getLocalizedMessage());
      }
     
    }
}
